/*
 * Convolves each pixel's RGB with its 3 x 3 neighbourhood into a new array, reading from src only,
 * so earlier outputs never feed later ones.
 */
package filters

/** "Bump": the photo embossed by a 3 x 3 bump kernel, channel by channel; alpha is kept. */
class BumpFilter : PixelFilter {

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        // Weights sum to 1, so a flat area of 100 stays 100.
        val kernel = intArrayOf(-1, -1, 0, -1, 1, 1, 0, 1, 1)
        val dst = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var r = 0
            var g = 0
            var b = 0
            for (k in 0 until 9) {
                // Clamped indices repeat the edge pixels outside the image.
                val p = src[(y + k / 3 - 1).coerceIn(0, h - 1) * w + (x + k % 3 - 1).coerceIn(0, w - 1)]
                r += kernel[k] * (p shr 16 and 0xff)
                g += kernel[k] * (p shr 8 and 0xff)
                b += kernel[k] * (p and 0xff)
            }
            dst[y * w + x] = (src[y * w + x] and 0xff000000.toInt()) or
                (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255)
        }
        return dst
    }
}
