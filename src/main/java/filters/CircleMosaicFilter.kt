package filters

/** "Circle Mosaic": square cells of [size] pixels, each a disc in the colour of its centre on black. */
class CircleMosaicFilter : PixelFilter {
    var size = 16

    override fun filter(src: IntArray, w: Int, h: Int): IntArray {
        val dst = IntArray(w * h)
        val radius = size / 2f
        for (y in 0 until h) for (x in 0 until w) {
            val cx = (x / size) * size + size / 2
            val cy = (y / size) * size + size / 2
            val dx = x - cx + 0.5f
            val dy = y - cy + 0.5f
            dst[y * w + x] = if (dx * dx + dy * dy <= radius * radius) {
                src[cy.coerceAtMost(h - 1) * w + cx.coerceAtMost(w - 1)]
            } else {
                0xff000000.toInt()
            }
        }
        return dst
    }
}
