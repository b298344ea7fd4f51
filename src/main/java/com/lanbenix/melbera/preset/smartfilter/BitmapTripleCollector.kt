/*
 * Zip combiner that keeps the three effect results in argument order, so the first rule's bitmap
 * lands at index 0 and becomes the front collage layer.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Function3

class BitmapTripleCollector : Function3<Bitmap, Bitmap, Bitmap, ArrayList<Bitmap>> {

    override fun apply(
        t1: Bitmap,
        t2: Bitmap,
        t3: Bitmap
    ): ArrayList<Bitmap> {
        return arrayListOf(t1, t2, t3)
    }

    companion object {
        val instance: BitmapTripleCollector = BitmapTripleCollector()
    }
}
