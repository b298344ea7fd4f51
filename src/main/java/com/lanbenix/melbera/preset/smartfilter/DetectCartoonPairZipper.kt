/*
 * Combines the two bitmaps from an RxJava zip into a new two-element list, first argument at index
 * 0 and second at index 1, so callers can read them by position; INSTANCE holds no state.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.BiFunction

class DetectCartoonPairZipper : BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> {

    override fun apply(bitmapDetect: Bitmap, bitmapCartoonFilter: Bitmap): ArrayList<Bitmap> =
        zipDetectAndCartoon(bitmapDetect, bitmapCartoonFilter)

    private fun zipDetectAndCartoon(
        bitmapDetect: Bitmap,
        bitmapCartoonFilter: Bitmap
    ): ArrayList<Bitmap> = arrayListOf(bitmapDetect, bitmapCartoonFilter)

    companion object {
        val INSTANCE = DetectCartoonPairZipper()
    }
}
