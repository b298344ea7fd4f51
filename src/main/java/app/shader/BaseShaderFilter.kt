/*
 * Supplies a fragment shader to a GL filter. The no-argument constructor uses the built-in shader
 * below, which splits red and blue sideways by a time-driven offset. Subclasses pass their own
 * shader source through the second constructor, and both constructors hand it to BaseGlFilter.
 */
package app.shader

open class BaseShaderFilter : BaseGlFilter{

    constructor() : super(RGBV2_FRAGMENT_SHADER)

    constructor(fragmentShader: String) : super(fragmentShader)

    override fun onInit() {
        super.onInit()
    }

    companion object {
        /**
         * The offset is s = abs(sin(time*0.0168))*0.018, so it stays between 0 and 0.018 of the
         * texture width. Red is read s to the right of the pixel, blue s to the left, and green
         * unshifted. Alpha is forced to 1.0.
         */
        const val RGBV2_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform highp float time;\n" +
                "const highp float amount = 0.018;\n" +
                "const highp float speed = 0.0168;\n"+
                "void main()\n" +
                "{\n" +
                "    highp vec2 uv = textureCoordinate;\n" +
                "    highp float s = abs(sin(time * speed)) * amount;\n"+
                "    highp vec4 left = texture2D(inputImageTexture, uv + vec2(s, 0.0));\n" +
                "    highp vec4 middle = texture2D(inputImageTexture, uv);\n" +
                "    highp vec4 right = texture2D(inputImageTexture, uv - vec2(s, 0.0));\n" +
                "    highp vec3 color = vec3(left.r, middle.g, right.b);\n" +
                "    color = clamp(color, 0.0, 1.0);\n" +
                "    gl_FragColor = vec4(color, 1.0);\n" +
                "}\n"




    }
}
