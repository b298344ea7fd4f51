package com.lanbenix.melbera.preset.shapecollages

/**
 * Where one photo of a shape collage goes: its top-left corner as fractions of the background
 * width, and the angle in degrees it is turned by.
 */
data class ShapeCollageSlot(val x: Float, val y: Float, val rotation: Float) {
    fun xRatio() = x
    fun yRatio() = y

    /** The slot's third value, the angle its photo is turned by. */
    fun shapeId() = rotation
}
