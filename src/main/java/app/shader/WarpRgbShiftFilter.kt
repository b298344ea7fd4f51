/*
 * Splits colour channels along a wavy horizontal displacement. Red and blue are sampled from a
 * shifted coordinate, while green and alpha come from the unshifted one. The shift depends on the
 * angle uniform and the fragment's y. onInit must run first to find the uniform location. After
 * that, onPreDraw pushes the stored angle before each draw.
 */
package app.shader

import android.opengl.GLES20

class WarpRgbShiftFilter : BaseGlFilter(WARP_RGB_SHIFT_FRAGMENT_SHADER) {
  companion object {
    /**
     * The horizontal shift is 0.05 × angle × cos(10 × (angle + y)). With the default angle 1.5,
     * that peaks at 0.075 of the texture width.
     */
    const val WARP_RGB_SHIFT_FRAGMENT_SHADER = "precision highp float;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "varying  vec2 textureCoordinate;\n" +
        "uniform  float angle ;\n" +
        "vec2 offset(float progress, float x, float theta) {\n" +
        "  float phase = progress*progress + progress + theta;\n" +
        "  float shifty = 0.05*progress*cos(10.0*(progress+x));\n" +
        "  return vec2(shifty, 0.0);\n" +
        "}" +
        "void main() { \n" +
        "vec2 offset =  offset(angle,textureCoordinate.y ,0.0 ); \n" +
        "vec4 cr = texture2D(inputImageTexture, textureCoordinate + offset); \n" +
        "vec4 cga = texture2D(inputImageTexture, textureCoordinate); \n" +
        "vec4 cb = texture2D(inputImageTexture, textureCoordinate + offset); \n" +
        "gl_FragColor = vec4(cr.r, cga.g, cb.b, cga.a); \n" +
        "}\n"
  }

  /**
   * Stays 0 until onInit looks up the real location, so setAngle before onInit targets location 0.
   */
  private var angleLocation = 0
  private var angle = 1.5f

  /**
   * Stores the value so the next onPreDraw re-sends it as well as sending it now.
   */
  fun setAngle(angle: Float) {
    this.angle = angle
    setFloatUniform(angleLocation, angle)
  }

  override fun onInit() {
    super.onInit()
    angleLocation = GLES20.glGetUniformLocation(program, "angle")
  }

  override fun onPreDraw() {
    super.onPreDraw()
    setAngle(angle)
    setTime(2f)
  }
}
