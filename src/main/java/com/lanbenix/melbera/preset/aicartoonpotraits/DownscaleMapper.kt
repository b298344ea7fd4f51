/*
 * Passes the bitmap with size argument 50 to BitmapUtil.resizeBitmap and returns its asynchronous
 * result unchanged.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.SingleSource

object DownscaleMapper {
    fun downscale(it: Bitmap): SingleSource<out Bitmap> {
        return BitmapUtil.resizeBitmap(it, 50)
    }
}
