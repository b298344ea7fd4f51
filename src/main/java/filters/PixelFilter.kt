package filters

/** A filter over ARGB pixels: [filter] takes width * height pixels, row by row, and returns as many. */
interface PixelFilter {
    fun filter(src: IntArray, w: Int, h: Int): IntArray
}
