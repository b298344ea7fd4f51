/*
 * Produces an RGB ghosting effect by drawing the image normally and then screen-blending three
 * shifted copies over it, each copy keeping a single colour channel. Each draw first calls
 * onDrawArraysPre, which rebuilds one texture-coordinate matrix per channel and uploads it. The
 * vertex shader applies those matrices, and the fragment shader blends the three copies in turn.
 * onInit must run first so the uniform locations exist before any draw.
 */
package app.shader

import android.opengl.GLES20
import android.opengl.Matrix

/**
 * @className: SpookyFilter
 * @description: 鬼魅滤镜
 */
class SpookyFilter :
    BaseGlFilter(SPOOKY_VERTEX_SHADER, SPOOKY_FRAGMENT_SHADER) {

    /**
     * Uniform handles for the three channel matrices. They stay 0 until onInit looks them up in
     * the linked program.
     */
    private var rMatrixLocation = 0
    private var gMatrixLocation = 0
    private var bMatrixLocation = 0

    /**
     * These are column-major 4×4 texture-coordinate transforms, one per channel, starting as
     * identity. They are reset to identity and rebuilt in place on each onDrawArraysPre call.
     */
    private var rMatrix = floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f
    )
    private var gMatrix = floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f
    )
    private var bMatrix = floatArrayOf(
        1.0f, 0.0f, 0.0f, 0.0f,
        0.0f, 1.0f, 0.0f, 0.0f,
        0.0f, 0.0f, 1.0f, 0.0f,
        0.0f, 0.0f, 0.0f, 1.0f
    )

    /**
     * The lookups follow super.onInit() because getProgram() must already return the built
     * program.
     */
    override fun onInit() {
        super.onInit()
        rMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "rMatrix")
        gMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "gMatrix")
        bMatrixLocation = GLES20.glGetUniformLocation(getProgram(), "bMatrix")
    }

    /**
     * The matrices are reset each time because scaleM and translateM multiply in place, and
     * without the reset the shift would grow every frame. translateM post-multiplies, so the scale
     * acts on an already shifted coordinate. For red, u becomes 0.94·(u+0.06), mapping 0 to 0.0564
     * and 1 to 0.9964. Green shifts v the same way, and blue shifts both.
     */
    override fun onDrawArraysPre() {
        super.onDrawArraysPre()
        //缩放并平移各通道的纹理坐标，实现RGB重影
        Matrix.setIdentityM(rMatrix, 0)
        Matrix.setIdentityM(gMatrix, 0)
        Matrix.setIdentityM(bMatrix, 0)
        Matrix.scaleM(rMatrix, 0, 0.94f, 0.94f, 1f)
        Matrix.translateM(rMatrix, 0, 0.06f, 0.0f, 0.0f)
        Matrix.scaleM(gMatrix, 0, 0.94f, 0.94f, 1f)
        Matrix.translateM(gMatrix, 0, 0.0f, 0.06f, 0.0f)
        Matrix.scaleM(bMatrix, 0, 0.94f, 0.94f, 1f)
        Matrix.translateM(bMatrix, 0, 0.06f, 0.06f, 0.0f)

        setUniformMatrix4f(rMatrixLocation, rMatrix)
        setUniformMatrix4f(gMatrixLocation, gMatrix)
        setUniformMatrix4f(bMatrixLocation, bMatrix)
    }

    companion object {
        /**
         * Each channel coordinate is the input coordinate as (x, y, z, 1) times its matrix. The
         * plain `textureCoordinate` passes through unchanged for the base sample.
         */
        const val SPOOKY_VERTEX_SHADER = "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "uniform mat4 transformMatrix;\n" +
                "uniform mat4 rMatrix;\n" +
                "uniform mat4 gMatrix;\n" +
                "uniform mat4 bMatrix;\n" +
                "\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec4 textureCoordinateR;\n" +
                "varying vec4 textureCoordinateG;\n" +
                "varying vec4 textureCoordinateB;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * vec4(position.xyz, 1.0);\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;" +
                "    textureCoordinateR = rMatrix * vec4(inputTextureCoordinate.xyz, 1.0);\n" +
                "    textureCoordinateG = gMatrix * vec4(inputTextureCoordinate.xyz, 1.0);\n" +
                "    textureCoordinateB = bMatrix * vec4(inputTextureCoordinate.xyz, 1.0);\n" +
                "}"

        /**
         * Each shifted sample is cut down to one channel with alpha 1. Screen-blending it over the
         * running colour with 1-(1-a)(1-b) therefore leaves the other two channels unchanged. The
         * result alpha works out to 1, so every mix uses a factor of 0.6. For example, a red base
         * of 0.5 and a shifted red of 0.5 screen to 0.75, and the mix gives 0.5+0.6·0.25 = 0.65.
         * The output keeps the base alpha.
         */
        const val SPOOKY_FRAGMENT_SHADER = "  varying lowp vec2 textureCoordinate;\n" +
                "  varying lowp vec4 textureCoordinateR;\n" +
                "  varying lowp vec4 textureCoordinateG;\n" +
                "  varying lowp vec4 textureCoordinateB;\n" +
                "  uniform sampler2D inputImageTexture;\n" +
                "  void main()\n" +
                "  {\n" +
                "      lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                "      lowp vec4 textureColorR = texture2D(inputImageTexture, textureCoordinateR.xy);\n" +
                "      lowp vec4 textureColorG = texture2D(inputImageTexture, textureCoordinateG.xy);\n" +
                "      lowp vec4 textureColorB = texture2D(inputImageTexture, textureCoordinateB.xy);\n" +
                "      textureColorR = vec4(textureColorR.r * 1.0, textureColorR.g * 0.0, textureColorR.b * 0.0, 1.0);\n" +
                "      textureColorG = vec4(textureColorG.r * 0.0, textureColorG.g * 1.0, textureColorG.b * 0.0, 1.0);\n" +
                "      textureColorB = vec4(textureColorB.r * 0.0, textureColorB.g * 0.0, textureColorB.b * 1.0, 1.0);\n" +
                "      lowp vec4 whiteColor = vec4(1.0);\n" +
                "     lowp vec4 textureColor1 = whiteColor - ((whiteColor - textureColorR) * (whiteColor - textureColor));\n" +
                "     lowp vec4 fragColor1 = vec4(mix(textureColor.rgb, textureColor1.rgb, textureColor1.a*0.6), textureColor.a);\n" +
                "     lowp vec4 textureColor2 = whiteColor - ((whiteColor - textureColorG) * (whiteColor - fragColor1));\n" +
                "     lowp vec4 fragColor2 = vec4(mix(fragColor1.rgb, textureColor2.rgb, textureColor2.a*0.6), fragColor1.a);\n" +
                "     lowp vec4 textureColor3 = whiteColor - ((whiteColor - textureColorB) * (whiteColor - fragColor2));\n" +
                "     gl_FragColor = vec4(mix(fragColor2.rgb, textureColor3.rgb, textureColor3.a*0.6), fragColor2.a);\n" +
                "  }"
    }

}
