package filters

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin

/**
 * "Marble": each pixel is taken from [yScale] pixels away, in a direction that smooth noise over
 * cells of [xScale] pixels turns ([turbulence] turns it further).
 */
class MarbleFilter : PixelFilter {
    var xScale = 4f
    var yScale = 4f
    var turbulence = 1f

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        val dst = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val a = PI * (1 + noise(x / xScale, y / xScale)) * turbulence
            val sx = (x - yScale * sin(a)).toInt().coerceIn(0, w - 1)
            val sy = (y + yScale * cos(a)).toInt().coerceIn(0, h - 1)
            dst[y * w + x] = src[sy * w + sx]
        }
        return dst
    }

    /** Value noise in -1..1, smooth between integer points. */
    private fun noise(x: Float, y: Float): Double {
        val ix = floor(x).toInt()
        val iy = floor(y).toInt()
        val fx = x - ix
        val fy = y - iy
        val sx = fx * fx * (3 - 2 * fx)
        val sy = fy * fy * (3 - 2 * fy)
        val top = lattice(ix, iy) + (lattice(ix + 1, iy) - lattice(ix, iy)) * sx
        val bottom = lattice(ix, iy + 1) + (lattice(ix + 1, iy + 1) - lattice(ix, iy + 1)) * sx
        return top + (bottom - top) * sy
    }

    private fun lattice(x: Int, y: Int): Double {
        var n = x * 374761393 + y * 668265263
        n = (n xor (n ushr 13)) * 1274126177
        return (n xor (n ushr 16) and 0xffff) / 32767.5 - 1
    }
}
