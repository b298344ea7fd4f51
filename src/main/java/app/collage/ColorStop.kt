package app.collage

import android.graphics.PorterDuff

/**
 * Where a photo sits in a collage: its size and top-left corner as fractions of the background,
 * its rotation in degrees and, where set, the mode it is drawn with.
 */
data class ColorStop @JvmOverloads constructor(
    val width: Float,
    val height: Float,
    val x: Float,
    val y: Float,
    val rotation: Float = 0f,
    val src: PorterDuff.Mode? = null
)
