package app.collage

import android.graphics.PorterDuff

/**
 * Where a photo sits in a collage: its size and top-left corner as fractions of the background,
 * its rotation in degrees and the mode it is drawn with.
 */
data class ColorStop @JvmOverloads constructor(
    val width: Float,
    val height: Float,
    val x: Float,
    val y: Float,
    val rotation: Float = 0f,
    val src: PorterDuff.Mode = PorterDuff.Mode.SRC_OVER
) {
    // the names the collage presets read these values by
    val widthRatio get() = width
    val heightRatio get() = height
    val left get() = x
    val top get() = y
    val leftRatio get() = x
    val topRatio get() = y
    val mode get() = src

    /** The fifth value, which the rounded-frame collage uses as the corner radius. */
    val radius get() = rotation

    fun widthRatio() = width
    fun heightRatio() = height
    fun xRatio() = x
    fun yRatio() = y
    fun rotation() = rotation
    fun blendMode() = src
}
