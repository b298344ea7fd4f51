/*
 * Packs two bitmaps into a new two-element list, callable directly or as an RxJava zip combiner,
 * so index 0 always holds the first argument.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.BiFunction

object BitmapPairToList : BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> {
    fun pairToList(bitmapDetect: Bitmap, background: Bitmap): ArrayList<Bitmap> {
        val bitmapList = ArrayList<Bitmap>()
        bitmapList.add(bitmapDetect)
        bitmapList.add(background)
        return bitmapList
    }

    override fun apply(t: Bitmap, u: Bitmap): ArrayList<Bitmap> {
        return pairToList(t, u)
    }
}
