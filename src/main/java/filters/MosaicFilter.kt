package filters

import kotlin.random.Random

/**
 * "Mosaic": crystal cells. Each cell of [size] pixels has a point at its centre, moved at random by
 * up to [randomness] of a cell; every pixel takes the colour under the nearest point.
 */
class MosaicFilter : PixelFilter {
    var size = 16
    var randomness = 0f

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        val cols = (w + size - 1) / size
        val rows = (h + size - 1) / size
        val px = FloatArray(cols * rows)
        val py = FloatArray(cols * rows)
        for (j in 0 until rows) for (i in 0 until cols) {
            val random = Random(j * cols + i)
            px[j * cols + i] = (i + 0.5f + randomness * (random.nextFloat() - 0.5f)) * size
            py[j * cols + i] = (j + 0.5f + randomness * (random.nextFloat() - 0.5f)) * size
        }
        val dst = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var best = 0
            var bestDistance = Float.MAX_VALUE
            for (j in (y / size - 1)..(y / size + 1)) for (i in (x / size - 1)..(x / size + 1)) {
                if (i < 0 || j < 0 || i >= cols || j >= rows) continue
                val dx = px[j * cols + i] - x
                val dy = py[j * cols + i] - y
                if (dx * dx + dy * dy < bestDistance) {
                    bestDistance = dx * dx + dy * dy
                    best = j * cols + i
                }
            }
            val sx = px[best].toInt().coerceIn(0, w - 1)
            val sy = py[best].toInt().coerceIn(0, h - 1)
            dst[y * w + x] = src[sy * w + sx]
        }
        return dst
    }
}
