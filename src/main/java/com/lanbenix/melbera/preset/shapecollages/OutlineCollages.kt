package com.lanbenix.melbera.preset.shapecollages

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/** Shape collages whose photos are laid out along an outline drawn around the centre of the frame. */
private const val TILE = 0.08f

/** count slots along the outline r(t), t in 0..2π, r as a fraction of half the frame. */
private fun outline(count: Int, radius: (Double) -> Double): ArrayList<ShapeCollageSlot> =
    (0 until count).mapTo(ArrayList()) { i ->
        val t = 2 * PI * i / count
        val r = 0.42 * radius(t)
        ShapeCollageSlot((0.5 + r * cos(t)).toFloat() - TILE / 2, (0.5 + r * sin(t)).toFloat() - TILE / 2, 0f)
    }

/** The radius of a regular polygon with the given number of sides, at angle t. */
private fun polygon(sides: Int, t: Double): Double {
    val sector = 2 * PI / sides
    return cos(PI / sides) / cos((t % sector) - sector / 2)
}

class CircleCollage : ShapeCollageCommonPreset(50002, TILE, 1000, 1000, outline(24) { 1.0 }, 50002)

class HexagonCollage : ShapeCollageCommonPreset(50004, TILE, 1000, 1000, outline(24) { polygon(6, it) }, 50004)

class SquareCollage : ShapeCollageCommonPreset(50006, TILE, 1000, 1000, outline(24) { polygon(4, it + PI / 4) }, 50006)

class LeafCollage : ShapeCollageCommonPreset(50010, TILE, 1000, 1000, outline(24) { 0.3 + 0.7 * abs(sin(it)) }, 50010)

class DropCollage : ShapeCollageCommonPreset(50013, TILE, 1000, 1000, outline(24) { 0.45 + 0.55 * abs(sin(it / 2)) }, 50013)
