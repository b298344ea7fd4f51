/*
 * Builds a BaseShaderFilter whose shader moves only the green channel sideways, while red and blue
 * are read from the pixel itself.
 */
package app.shader

class ChannelSplitFilter : BaseShaderFilter(RB_FRAGMENT_SHADER) {

    companion object {
        /**
         * The offset s swings between 0 and 0.15 of the texture width. At time 0 it is 0 and the
         * image is unchanged. Otherwise green comes from uv + s, and red and blue stay at uv.
         */
        const val RB_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float time;\n" +

                "const highp float amount = 0.15;\n" +
                "const highp float speed = 0.0168;\n"+
                "void main()\n" +
                "{\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    highp float s = abs(sin(time * speed)) * amount;\n"+
                "    highp vec4 left = texture2D(inputImageTexture, uv);\n" +
                "    highp vec4 right = texture2D(inputImageTexture, uv + vec2(s, 0.0));\n" +
                "    highp vec3 color = vec3(left.r, right.g, left.b);\n" +
                "    color = clamp(color, 0.0, 1.0);\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}\n"
    }
}
