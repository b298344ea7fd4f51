/*
 * Puts the two zipped bitmaps into a new list with the first argument at index 0 and the second at
 * index 1, which applyFilter reads positionally; the shared INSTANCE is stateless.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.BiFunction

class ObjectBackgroundPairZipper : BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> {

    override fun apply(bitmapObject: Bitmap, bitmapBackground: Bitmap): ArrayList<Bitmap> =
        zipObjectAndBackground(bitmapObject, bitmapBackground)

    private fun zipObjectAndBackground(
        bitmapObject: Bitmap,
        bitmapBackground: Bitmap
    ): ArrayList<Bitmap> = arrayListOf(bitmapObject, bitmapBackground)

    companion object {
        val INSTANCE = ObjectBackgroundPairZipper()
    }
}
