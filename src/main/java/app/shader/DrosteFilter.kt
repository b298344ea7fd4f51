/*
 * Draws a Droste-style picture in which each band running from the texture's edges toward its
 * centre shows the whole image again, scaled into a smaller centred square. The shader works out
 * how many bands in from the nearest edge a fragment lies, then moves its texture coordinate by
 * that many steps and rescales it. The time uniform is used as the repeat count, not as a clock.
 * The filter passes a fixed value for it before every draw, so the output does not animate.
 */
package app.shader

class DrosteFilter : BaseGlFilter(DROSTE_FRAGMENT_SHADER) {
  companion object {
    /**
     * Traced with repeat 5 at uv (0.25, 0.5): fiter = (2, 5), riter = (7, 5), offset_mul = 2,
     * offset = (0.2, 0.2), uv_mul = 1 / 0.6 ≈ 1.667. The result is finaluv ≈ (0.083, 0.5), so this
     * ring samples a copy of the whole image. Each band is 1 / (2 × repeat) = 0.1 wide.
     */
    const val DROSTE_FRAGMENT_SHADER = "precision highp float;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "uniform highp float time;\n" +
        "\n" +
        "void main() {\n" +
        "      // Customizable Parameters\n" +
        "      // How many times it should be repeated.\n" +
        "      //float repeat = time / 15.5 + 1.2;\n" +
        "      float repeat = time;\n" +
        "      // UV in 0..1 space and also inverted UV (1..0).\n" +
        "      highp vec2 uv = textureCoordinate;\n" +
        "      highp vec2 uv_inverted = 1.0 - uv;\n" +
        "      // Calculate the offset_multiplier using the current uv.\n" +
        "      // Since droste works by only repeating when both uv parts are above a threshold,\n" +
        "      // we can just use the min() operator twice on it to get the final multiplier.\n" +
        "      highp vec2 fiter = floor(uv * repeat * 2.0);            // Calculate forward UV multiplier.\n" +
        "      highp vec2 riter = floor(uv_inverted * repeat * 2.0);    // Calculate reverse UV multiplier.\n" +
        "      highp vec2 iter = min(fiter, riter);                    // iter = min(forward UV, reverse UV)\n" +
        "      float offset_mul = min(iter.x, iter.y);            // min(iter.x, iter.y) - Our Droste multiplier.\n" +
        "      // Offset is calculated by taking half the view and dividing it by the amount of repeats,\n" +
        "      //  and then we multiply it by the multiplier above.\n" +
        "      highp vec2 offset = (vec2(0.5, 0.5) / repeat) * offset_mul;\n" +
        "      // The final step is to fix the UVs that are inside a Droste offset back to 0..1 range.\n" +
        "      // You can do this by calculating the new drawable area and divide 1.0 by this area.\n" +
        "      highp vec2 uv_mul = 1.0 / (vec2(1.0, 1.0) - offset * 2.0);\n" +
        "      // Calculate the final UV: Screen UV minus Offset, clamped to 0..1, times UV Multiplier.\n" +
        "      // The clamp could technically be skipped if out-of-bounds UVs are not a problem.\n" +
        "      //vec2 finaluv = clamp(uv - offset, 0.0, 1.0) * uv_mul;\n" +
        "      highp vec2 finaluv = (uv - offset) * uv_mul;\n" +
        "      // And now just read the texture.\n" +
        "      gl_FragColor = texture2D(inputImageTexture, finaluv);\n" +
        "}"
  }

  override fun onPreDraw() {
    super.onPreDraw()
    // The constant 5 sets the repeat count, so the bands are a tenth of the texture wide. Passing
    // a growing value instead would make the rings multiply over time.
    setTime(5f)
  }
}
