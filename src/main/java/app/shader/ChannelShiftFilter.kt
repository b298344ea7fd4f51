/*
 * Builds a fragment shader that splits colour channels: red comes from the pixel itself, while
 * green and blue come from a point shifted right by an amount that pulses with the time uniform.
 */
package app.shader

class ChannelShiftFilter : BaseShaderFilter(GB_FRAGMENT_SHADER) {
    companion object {
        /**
         * The shift is s = |sin(time × 0.0168)| × 0.15, so it stays between 0 and 0.15. At time
         * 93.5 the sine peaks and s reaches 0.15.
         */
        const val GB_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float time;\n" +
                "const highp float amount = 0.15;\n" +
                "const highp float speed = 0.0168;\n" +
                "void main()\n" +
                "{\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    highp float s = abs(sin(time * speed)) * amount;\n" +
                "    highp vec4 left = texture2D(inputImageTexture, uv);\n" +
                "    highp vec4 right = texture2D(inputImageTexture, uv + vec2(s, 0.0));\n" +
                "    highp vec3 color = vec3(left.r, right.gb);\n" +
                "    color = clamp(color, 0.0, 1.0);\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}\n"
    }
}
