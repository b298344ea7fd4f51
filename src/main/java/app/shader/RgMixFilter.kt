/*
 * Builds a BaseShaderFilter whose shader keeps red and green at the pixel and takes blue from a
 * sample shifted sideways.
 */
package app.shader

class RgMixFilter : BaseShaderFilter (RG_FRAGMENT_SHADER) {

    companion object {
        /**
         * s = abs(sin(time*0.0168))*0.15 ranges from 0 to 0.15. Blue is read from uv + s. At time
         * 0 the colour matches the input, with alpha forced to 1.0 after clamping.
         */
        const val RG_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float time;\n" +
                "uniform int level;\n" +

                "const highp float amount = 0.15;\n" +
                "const highp float speed = 0.0168;\n"+
                "void main()\n" +
                "{\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    highp float s = abs(sin(time * speed)) * amount;\n"+
                "    highp vec4 left = texture2D(inputImageTexture, uv);\n" +
                "    highp vec4 right = texture2D(inputImageTexture, uv + vec2(s, 0.0));\n" +
                "    highp vec3 color = vec3(left.rg, right.b);\n" +
                "    color = clamp(color, 0.0, 1.0);\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}"
    }
}
