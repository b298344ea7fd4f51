package filters

import kotlin.math.PI
import kotlin.math.sin

/**
 * "Weave": the photo on threads [xWidth] and [yWidth] pixels wide with [xGap] and [yGap] black gaps;
 * the threads cross over and under by turns and are shaded round at their edges.
 */
class WeaveFilter : PixelFilter {
    var xWidth = 16
    var yWidth = 16
    var xGap = 6
    var yGap = 6

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        val dst = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val cx = x % (xWidth + xGap)
            val cy = y % (yWidth + yGap)
            val inX = cx < xWidth
            val inY = cy < yWidth
            val overX = (x / (xWidth + xGap) + y / (yWidth + yGap)) % 2 == 0
            val shade = when {
                inX && (overX || !inY) -> sin(PI * (cx + 0.5) / xWidth)
                inY -> sin(PI * (cy + 0.5) / yWidth)
                else -> 0.0
            }
            val p = src[y * w + x]
            fun channel(s: Int) = ((p shr s and 0xff) * (0.4 + 0.6 * shade) * (if (shade > 0) 1 else 0)).toInt() shl s
            dst[y * w + x] = (p and 0xff000000.toInt()) or channel(16) or channel(8) or channel(0)
        }
        return dst
    }
}
