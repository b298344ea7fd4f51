/*
 * Offsets each texture lookup by a small circular shift whose phase grows with distance from the
 * centre, giving rings of ripple. This variant uses a large strength and ring frequency. Time is
 * fixed before each draw, so the ripple holds still.
 */
package app.shader

class LargeWobbleFilter : BaseGlFilter(WOBBLE_FRAGMENT_SHADER) {
  companion object {
    const val WOBBLE_FRAGMENT_SHADER = "precision highp float;\n" +
        "uniform sampler2D inputImageTexture;" +
        "uniform float time;" +
        "float strength = 0.02;" +
        "float size = 60.0;" +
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
    // 1.5 × TWO_PI equals 3π, which has the same effect as adding π to every ring's phase. That
    // reverses each ripple's direction compared with time 0.
    setTime(1.5f)
  }
}
