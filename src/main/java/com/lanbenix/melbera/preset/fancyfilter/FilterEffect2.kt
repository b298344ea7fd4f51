/*
 * Wraps a PixelFilter as a BaseFilter. applyFilter takes the first input bitmap, runs the pixel
 * filter inside a Single and reports the new bitmap or a failure through the callbacks. The
 * disposable goes into the caller's CompositeDisposable so the caller can cancel the work.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import filters.PixelFilter
import filters.BitmapPixels

class FilterEffect2(
    idEffect: Int,
    private val name: String,
    private val filter: PixelFilter
) :
    BaseFilter(idEffect) {

    override fun getName(): String {
        return name
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // first() throws at once on an empty list, before anything is subscribed, so onFail is not
        // reached in that case.
        val disposable = applyFilterAsync(
            iBitmap.first(),
            filter
        )
            .applySchedulers()
            .subscribe({
                onSuccess(it)
            }, { onFail() })

        subscription.add(disposable)
    }

    private fun applyFilterAsync(
        bitmap: Bitmap,
        filter: PixelFilter
    ): Single<Bitmap> {
        // Single.create routes any exception thrown while filtering to the error path, which ends
        // in onFail.
        return Single.create { e ->
            emitFilteredBitmap(
                bitmap,
                filter,
                e
            )
        }
    }

    private companion object {

        fun emitFilteredBitmap(
            bitmap: Bitmap,
            filter: PixelFilter,
            e: SingleEmitter<Bitmap>
        ) {
            val w: Int = bitmap.width
            val h: Int = bitmap.height
            val srcPixels = BitmapPixels.fromBitmap(bitmap)
            // The result must hold at least w*h colors, for example 2073600 for a 1920x1080
            // bitmap, or createBitmap throws and the Single fails.
            val filteredPixels: IntArray = filter.filter(srcPixels, w, h)
            val filterBitmap = Bitmap.createBitmap(
                filteredPixels,
                w,
                h,
                Bitmap.Config.ARGB_8888
            )
            e.onSuccess(filterBitmap)
        }
    }
}
