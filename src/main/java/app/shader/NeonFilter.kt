/*
 * Builds a BaseShaderFilter that brightens the image by adding a colour tint that varies across x
 * and over time.
 */
package app.shader

class NeonFilter : BaseShaderFilter(NEON_FRAGMENT_SHADER) {

    companion object {
            /**
             * Each tint channel lies between 0 and 0.4, and alpha gets 0. Red cycles four times
             * faster than blue, and green grows with x. At x=0 and time=0 the tint is (0.2, 0,
             * 0.4). The shader adds the tint to the texture colour without clamping.
             */
            const val NEON_FRAGMENT_SHADER = "precision highp float;\n" +
                    "varying highp vec2 textureCoordinate;\n" +
                    "uniform sampler2D inputImageTexture;\n"+
                    "\n"+
                    "uniform highp float time;\n"+
                    "const highp float speed = 0.175;\n"+
                    "const highp float value = 5.0;\n"+
                    "\n"+
                    "void main() {\n"+
                    "   highp vec4 colorOffset = vec4((sin(textureCoordinate.x + time * speed * 4.0) + 1.0) / value,\n"+
                    "         (textureCoordinate.x * 2.0) / value,\n"+
                    "         (cos(textureCoordinate.x + time * speed) + 1.0) / value,\n"+
                    "         0);\n"+
                    "\n"+
                    "   gl_FragColor = texture2D(inputImageTexture, textureCoordinate) + colorOffset;\n"+"}"


    }
}
