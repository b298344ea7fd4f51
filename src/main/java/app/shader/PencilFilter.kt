/*
 * Draws a pencil sketch of the photo. The GPUImage 3x3 sampling base supplies the eight neighbour
 * coordinates, the shader takes a Sobel gradient of their luminance, and strength blends the grey
 * image with the strokes. The strength is kept in a field and sent to its uniform, whose location
 * onInit looks up after linking. onInitialized sends it again, so a value set before the GL
 * program existed still reaches the shader.
 */
package app.shader

import android.opengl.GLES20
import jp.co.cyberagent.android.gpuimage.filter.GPUImage3x3TextureSamplingFilter

/**
 * Pencil drawing: Sobel edges as dark strokes on white paper, mixed with the grey image by
 * strength (0 keeps the grey image, 1 is strokes only).
 */
class PencilFilter : GPUImage3x3TextureSamplingFilter(PENCIL_FRAGMENT_SHADER) {
    /**
     * The default of 1 draws strokes only, with no grey image underneath.
     */
    private var strength = 1f
    private var strengthLocation = 0

    override fun onInit() {
        super.onInit()
        strengthLocation = GLES20.glGetUniformLocation(program, "strength")
    }

    override fun onInitialized() {
        super.onInitialized()
        setStrength(strength)
    }

    fun setStrength(strength: Float) {
        this.strength = strength
        setFloat(strengthLocation, strength)
    }

    companion object {
        /**
         * In flat areas h = v = 0, so strokes = 1, which is white paper. On grey 0.4 at strength
         * 0.5 the output is mix(0.4, 1, 0.5) = 0.7. Alpha is always written as 1.
         */
        const val PENCIL_FRAGMENT_SHADER = "precision mediump float;\n" +
                "varying vec2 textureCoordinate;\n" +
                "varying vec2 leftTextureCoordinate;\n" +
                "varying vec2 rightTextureCoordinate;\n" +
                "varying vec2 topTextureCoordinate;\n" +
                "varying vec2 topLeftTextureCoordinate;\n" +
                "varying vec2 topRightTextureCoordinate;\n" +
                "varying vec2 bottomTextureCoordinate;\n" +
                "varying vec2 bottomLeftTextureCoordinate;\n" +
                "varying vec2 bottomRightTextureCoordinate;\n" +
                "uniform sampler2D inputImageTexture;\n" +
                "uniform float strength;\n" +
                "const vec3 W = vec3(0.2125, 0.7154, 0.0721);\n" +
                "float gray(vec2 p) { return dot(texture2D(inputImageTexture, p).rgb, W); }\n" +
                "void main()\n" +
                "{\n" +
                "    float h = -gray(topLeftTextureCoordinate) - 2.0 * gray(topTextureCoordinate) - gray(topRightTextureCoordinate)\n" +
                "        + gray(bottomLeftTextureCoordinate) + 2.0 * gray(bottomTextureCoordinate) + gray(bottomRightTextureCoordinate);\n" +
                "    float v = -gray(bottomLeftTextureCoordinate) - 2.0 * gray(leftTextureCoordinate) - gray(topLeftTextureCoordinate)\n" +
                "        + gray(bottomRightTextureCoordinate) + 2.0 * gray(rightTextureCoordinate) + gray(topRightTextureCoordinate);\n" +
                "    float strokes = 1.0 - length(vec2(h, v));\n" +
                "    gl_FragColor = vec4(vec3(mix(gray(textureCoordinate), strokes, strength)), 1.0);\n" +
                "}\n"
    }
}
