/*
 * flatMap step that pairs the upstream mask with the first held input in BitmapUtil.applyMask. The
 * masking runs inside apply, and Single.just only wraps the finished bitmap.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

// Applies the detected mask to the first input bitmap.
class FirstBitmapBlender(
    private val iBitmap: List<Bitmap>
) : Function<Bitmap, SingleSource<out Bitmap>> {
    override fun apply(it: Bitmap): SingleSource<out Bitmap> {
        return Single.just(BitmapUtil.applyMask(it, iBitmap.first()))
    }
}
