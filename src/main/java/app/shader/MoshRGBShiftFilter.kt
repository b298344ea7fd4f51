/*
 * Shifts colour channels on the GPU. Red is read from amount/100 of the texture width to the right
 * and blue from the same distance to the left, while green and alpha stay. Amount 1 gives a shift
 * of 0.01, which is 10 pixels on a 1000-pixel-wide photo.
 */
package app.shader

/** Moves the red and blue channels apart sideways by amount percent of the width (0 to 5). */
class MoshRGBShiftFilter : BaseGlFilter(MOSH_RGB_SHIFT_FRAGMENT_SHADER) {
    init {
        // This is the default amount, and onInitialized sends it again once the time uniform's
        // location is known.
        setAmount(1f)
    }

    companion object {
        const val MOSH_RGB_SHIFT_FRAGMENT_SHADER = "precision highp float;\n" +
            "varying highp vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform highp float time;\n" +
            "void main() {\n" +
            "    vec2 shift = vec2(time / 100.0, 0.0);\n" +
            "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    float r = texture2D(inputImageTexture, textureCoordinate + shift).r;\n" +
            "    float b = texture2D(inputImageTexture, textureCoordinate - shift).b;\n" +
            "    gl_FragColor = vec4(r, color.g, b, color.a);\n" +
            "}"
    }
}
