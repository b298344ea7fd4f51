/*
 * Stamps count strokes onto a copy of the photo, each taking its colour from the unchanged source
 * but blending into the copy, so overlapping strokes build on one another.
 */
package filters

import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * "Smear": strokes in the colour of a random pixel, [mix] parts stroke to 1 - [mix] parts photo.
 * [shape] is CROSSES, LINES (at [angle] degrees), CIRCLES or SQUARES, [distance] pixels long or
 * wide; [density] sets how many.
 */
class SmearFilter : PixelFilter {
    var shape = LINES
    var distance = 5
    var angle = 0f
    var density = 0.5f
    var mix = 0.5f

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        val dst = src.copyOf()
        // A fixed seed gives the same strokes every run for the same settings and size.
        val random = Random(0)
        // Example: 100 x 100, density 0.5, distance 5 gives 5000 / 6 = 833 strokes.
        val count = (density * w * h / (distance + 1)).toInt()
        val cosA = cos(Math.toRadians(angle.toDouble())).toFloat()
        val sinA = sin(Math.toRadians(angle.toDouble())).toFloat()
        repeat(count) {
            val x = random.nextInt(w)
            val y = random.nextInt(h)
            val color = src[y * w + x]
            fun plot(px: Int, py: Int) {
                // Off-image points are skipped, cutting strokes at the edges.
                if (px in 0 until w && py in 0 until h) dst[py * w + px] = blend(dst[py * w + px], color)
            }
            // CIRCLES, SQUARES and any other shape value take the square-scan branch; only SQUARES
            // skips the distance test.
            when (shape) {
                LINES, CROSSES -> for (d in -distance..distance) {
                    plot(x + (d * cosA).toInt(), y + (d * sinA).toInt())
                    if (shape == CROSSES) plot(x - (d * sinA).toInt(), y + (d * cosA).toInt())
                }
                else -> for (dy in -distance..distance) for (dx in -distance..distance) {
                    if (shape == SQUARES || dx * dx + dy * dy <= distance * distance) plot(x + dx, y + dy)
                }
            }
        }
        return dst
    }

    private fun blend(under: Int, over: Int): Int {
        // With mix 0.5, under 200 and over 100 give 150; alpha comes from under.
        fun channel(shift: Int) =
            ((under shr shift and 0xff) * (1 - mix) + (over shr shift and 0xff) * mix).toInt() shl shift
        return (under and 0xff000000.toInt()) or channel(16) or channel(8) or channel(0)
    }

    companion object {
        const val CROSSES = 0
        const val LINES = 1
        const val CIRCLES = 2
        const val SQUARES = 3
    }
}
