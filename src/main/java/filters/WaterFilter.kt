package filters

import kotlin.math.PI
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * "Water": ripples of [wavelength] and [amplitude] pixels (at [phase]) spreading from the point
 * ([centreX], [centreY]) (fractions of the size), fading out at [radius] pixels.
 */
class WaterFilter : PixelFilter {
    var wavelength = 16f
    var amplitude = 10f
    var phase = 0f
    var centreX = 0.5f
    var centreY = 0.5f
    var radius = 50f

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        val dst = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val dx = x - centreX * w
            val dy = y - centreY * h
            val d = sqrt(dx * dx + dy * dy)
            var sx = x.toFloat()
            var sy = y.toFloat()
            if (d in 0.0001f..radius) {
                val amount = amplitude * sin(d / wavelength * 2 * PI - phase).toFloat() * (radius - d) / radius * wavelength / d
                sx += dx * amount
                sy += dy * amount
            }
            dst[y * w + x] = src[sy.toInt().coerceIn(0, h - 1).let { it * w } + sx.toInt().coerceIn(0, w - 1)]
        }
        return dst
    }
}
