package filters

import android.graphics.Bitmap

/** The ARGB pixels of a whole bitmap, row by row. */
object BitmapPixels {

    @JvmStatic
    fun getPixels(bitmap: Bitmap): IntArray {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels
    }

    @JvmStatic
    fun fromBitmap(bitmap: Bitmap): IntArray = getPixels(bitmap)
}
