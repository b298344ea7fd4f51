/*
 * Stretches one row (or column) of the image across part of the frame. Texture coordinates past a
 * moving cut line are clamped to that line, and the cut line is time / 100. One of two fragment
 * shaders is picked at construction; they differ only in clamping y or x. The class adds no draw
 * hooks of its own, so time comes from whatever the base class supplies.
 */
package app.shader

class ExtrudeFilter : BaseShaderFilter {
  companion object {
    /**
     * With time 20, stime is 0.2 and every y above 0.7 reads row 0.7. With time 80, stime is 0.8
     * and every y below 0.3 reads row 0.3. At time 50 the else branch clamps only below 0, so
     * nothing changes.
     */
    const val H_EXTRUDE_FRAGMENT_SHADER = "precision highp float;\n" +
        "uniform highp float time;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "void main() {\n" +
        "    vec2 pixelPos;\n" +
        "    pixelPos.x = textureCoordinate[0];\n" +
        "    pixelPos.y = textureCoordinate[1];\n" +
        "    float stime = time / 100.0;\n" +
        "    if (stime < 0.5){\n" +
        "        if (pixelPos.y > (stime + 0.5))\n" +
        "        {\n" +
        "            pixelPos.y = (stime + 0.5);\n" +
        "        }\n" +
        "    } else {\n" +
        "        if (pixelPos.y < (stime - 0.5))\n" +
        "        {\n" +
        "            pixelPos.y = (stime - 0.5);\n" +
        "        }\n" +
        "    }\n" +
        "    gl_FragColor = texture2D(inputImageTexture, pixelPos);\n" +
        "}"

    const val V_EXTRUDE_FRAGMENT_SHADER = "precision highp float;\n" +
        "uniform highp float time;\n" +
        "varying highp vec2 textureCoordinate;\n" +
        "uniform sampler2D inputImageTexture;\n" +
        "\n" +
        "void main() {\n" +
        "    vec2 pixelPos;\n" +
        "    pixelPos.x = textureCoordinate[0];\n" +
        "    pixelPos.y = textureCoordinate[1];\n" +
        "    float stime = time / 100.0;\n" +
        "    if (stime < 0.5){\n" +
        "        if (pixelPos.x > (stime + 0.5))\n" +
        "        {\n" +
        "            pixelPos.x = (stime + 0.5);\n" +
        "        }\n" +
        "    } else {\n" +
        "        if (pixelPos.x < (stime - 0.5))\n" +
        "        {\n" +
        "            pixelPos.x = (stime - 0.5);\n" +
        "        }\n" +
        "    }\n" +
        "    gl_FragColor = texture2D(inputImageTexture, pixelPos);\n" +
        "}"
  }

  /**
   * The no-argument form uses the shader that clamps y, the same one chosen when isVertical is
   * true.
   */
  constructor() : super(H_EXTRUDE_FRAGMENT_SHADER)

  /**
   * A true value selects the y-clamping shader and a false value selects the x-clamping shader.
   */
  constructor(isVertical: Boolean) : super(
      if (isVertical) {
        H_EXTRUDE_FRAGMENT_SHADER
      } else {
        V_EXTRUDE_FRAGMENT_SHADER
      })
}
