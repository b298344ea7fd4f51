/*
 * Applies the same circular ripple as the large variant, with half the displacement (0.01) and a
 * much lower ring frequency (13). Time is fixed at 1.5 before every draw, so the output is a
 * static distortion.
 */
package app.shader

class WobbleFilter : BaseGlFilter(WOBBLE_FRAGMENT_SHADER) {
  companion object {
    const val WOBBLE_FRAGMENT_SHADER = "precision highp float;\n" +
        "uniform sampler2D inputImageTexture;" +
        "uniform float time;" +
        "float strength = 0.01;" +
        "float size = 13.0;" +
        "float speed = 0.5;" +
        "varying vec2 textureCoordinate;" +
        "const float TWO_PI = 6.283185307179586;" +
        "void main() {\n" +
        "   vec2 p = -1.0 + 2.0 * textureCoordinate;" +
        "   float pos = time * TWO_PI + length(p * size);" +
        "   gl_FragColor = texture2D(inputImageTexture, textureCoordinate + strength * vec2(cos(pos), sin(pos)));" +
        "}"
  }

  override fun onPreDraw() {
    super.onPreDraw()
    // A constant time means every frame gets the same phase; only a changing value would animate
    // the ripple.
    setTime(1.5f)
  }
}
