/*
 * Splits the image along a line through its centre whose angle follows time. One side shows the
 * texture and the other its copy rotated 180 degrees, with a blended band of half-width 0.16
 * between them. All the work is done in the fragment shader handed to BaseShaderFilter, and
 * nothing here sets time.
 */
package app.shader

class SoftFlipFilter : BaseShaderFilter(SOFT_FLIP_FRAGMENT_SHADER) {

    companion object {
        /**
         * angle is (time - 50) / 50 in half-turns, so time 50 gives a horizontal line and time 100
         * gives the same line with its sides swapped. p2 - p1 is a unit vector, so the signed
         * distance needs no rescaling. At angle 0 it equals 0.5 - y, which shows the original
         * image for y < 0.5 and the flipped copy above that. Inside the band, the mix weight (0.16
         * - val) / 0.32 runs from 0 at val = 0.16 to 1 at val = -0.16, and it is 0.5 on the line
         * itself.
         */
        const val SOFT_FLIP_FRAGMENT_SHADER = "precision highp float;\n" +
                "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float time;\n" +
                "const float pi = 3.14159265359;\n" +
                "const float lineWidth = 0.16;\n" +
                "// returns the distance from pt0 to the line defined by pt1 and pt2\n" +
                "float distancePtToLine(vec2 pt1, vec2 pt2, vec2 pt0)    {\n" +
                "    return ((pt2.y-pt1.y)*pt0.x-(pt2.x-pt1.x)*pt0.y+pt2.x*pt1.y-pt2.y*pt1.x)/(sqrt(pow(pt2.y-pt1.y,2.0)+pow(pt2.x-pt1.x,2.0)));\n" +
                "}\n" +
                "void main()    {\n" +
                "    float       angle = (time - 50.0)/50.0;\n" +
                "    vec2        loc = textureCoordinate;\n" +
                "    vec4        returnMe = vec4(vec3(0.0), 1.0);\n" +
                "    vec2        p1 = vec2(0.5, 0.5);\n" +
                "    vec2        p2 = p1 + vec2(cos(angle*pi), sin(angle*pi));\n" +
                "    float       val = distancePtToLine(p1,p2,loc);\n" +
                "    vec2        flipLoc = loc;\n" +
                "    flipLoc.x = 1.0 - flipLoc.x;\n" +
                "    flipLoc.y = 1.0 - flipLoc.y;\n" +
                "    if (abs(val) < lineWidth) {\n" +
                "        vec4    pix1 = texture2D(inputImageTexture, loc);\n" +
                "        vec4    pix2 = texture2D(inputImageTexture, flipLoc);\n" +
                "        returnMe = mix(pix1,pix2,((-val+lineWidth)) / (2.0*lineWidth));\n" +
                "        //returnMe.r = 2.0 * ((val+lineWidth)) / (2.0*lineWidth);\n" +
                "        //returnMe.g = 2.0 - 2.0 * ((val+lineWidth)) / (2.0*lineWidth);\n" +
                "    } else if (val > 0.0)    {\n" +
                "        returnMe = texture2D(inputImageTexture, loc);\n" +
                "    } else {\n" +
                "        returnMe = texture2D(inputImageTexture, flipLoc);\n" +
                "    }\n" +
                "    gl_FragColor = returnMe;\n" +
                "}"
    }

}
