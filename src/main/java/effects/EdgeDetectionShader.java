/*
 * Replaces the parent's fragment shader with one that reads the eight neighbours of each pixel,
 * offset by the u_TexelWidth and u_TexelHeight uniforms. Weights 1, 2, 1 across the top and bottom
 * rows give h, and the same weights down the left and right columns give v. The length of (h, v)
 * is then banded and inverted into a grey output.
 */
package effects;

import convolution.SobelShaderFilter;

/**
 * Sobel edge detection: strong edges come out dark, flat areas white
 */
public class EdgeDetectionShader extends SobelShaderFilter {

    @Override
    public String getFragmentShader () {
        // Only the red channel of each neighbour enters the gradient, so edges that differ only in
        // green or blue are not detected. The banding works as follows: a magnitude below 0.2
        // becomes 0 (output 1.0); a value between is doubled, so 0.3 gives 0.6 and output 0.4;
        // above 0.4 it becomes 0.9, giving output 0.1.
        return "precision mediump float;\n"

                + "uniform sampler2D u_Texture0;\n"

                + "varying vec2 v_TexCoord;\n"

                + "uniform float u_TexelWidth;\n"
                + "uniform float u_TexelHeight;\n"

                + "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n"
                + "void main(){\n"

                + "float dx = 1./720.;\n"
                + "float dy = 1./720.;\n"

                //sobel
                +"vec3 sample4 = texture2D(u_Texture0, vec2(v_TexCoord.x, v_TexCoord.y)).rgb;\n"
                +"float gray = dot(sample4, W);\n"
                + "   vec2 up = vec2(0.0, u_TexelHeight);\n" +
                "   vec2 right = vec2(u_TexelWidth, 0.0);\n" +
                "   float bottomLeftIntensity = texture2D(u_Texture0, v_TexCoord - up - right).r;\n" +
                "   float topRightIntensity = texture2D(u_Texture0, v_TexCoord + up + right).r;\n" +
                "   float topLeftIntensity = texture2D(u_Texture0, v_TexCoord + up - right).r;\n" +
                "   float bottomRightIntensity = texture2D(u_Texture0, v_TexCoord - up + right).r;\n" +
                "   float leftIntensity = texture2D(u_Texture0, v_TexCoord - right).r;\n" +
                "   float rightIntensity = texture2D(u_Texture0, v_TexCoord + right).r;\n" +
                "   float bottomIntensity = texture2D(u_Texture0, v_TexCoord - up).r;\n" +
                "   float topIntensity = texture2D(u_Texture0, v_TexCoord + up).r;\n" +
                "   float h = -topLeftIntensity - 2.0 * topIntensity - topRightIntensity + bottomLeftIntensity + 2.0 * bottomIntensity + bottomRightIntensity;\n" +
                "   float v = -bottomLeftIntensity - 2.0 * leftIntensity - topLeftIntensity + bottomRightIntensity + 2.0 * rightIntensity + topRightIntensity;\n" +

                "   float mg = length(vec2(h, v));\n"

                + "   if (mg > 0.4)\n"
                + "       mg = 0.9;\n"
                + "   else if (mg < 0.2)\n"
                + "       mg = 0.0;\n"
                + "   else\n"
                + "       mg = 2.0*mg;"

                + "   float mag = 1.0 - mg;\n"

                + "   gl_FragColor = vec4(vec3(mag), 1.0);\n"
                + "}\n"
                ;
    }
}
