/*
 * Runs a PixelFilter over the first input bitmap inside a Single, builds a new ARGB_8888 bitmap
 * from the returned pixels, and passes it to onSuccess or signals onFail. The subscription joins
 * the caller's CompositeDisposable, so disposing that drops the callback.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import app.filter.BaseFilter
import filters.PixelFilter
import filters.BitmapPixels

class FilterEffect(
    idEffect: Int,
    private val effectName: String,
    private val filter: PixelFilter
) : BaseFilter(idEffect) {
    override fun getName(): String = effectName

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // An empty list throws from first() here, outside the Single, rather than calling onFail.
        subscription.add(
            createFilterSingle(iBitmap.first(), filter)
                .applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }

    private fun createFilterSingle(
        bitmap: Bitmap,
        filter: PixelFilter
    ): Single<Bitmap> = Single.create { emitter ->
        val width = bitmap.width
        val height = bitmap.height
        // The filter must return at least width × height pixels, or createBitmap throws and
        // Single.create routes the error to onFail.
        val pixels = filter.filter(BitmapPixels.getPixels(bitmap), width, height)
        val filteredBitmap = Bitmap.createBitmap(
            pixels,
            width,
            height,
            Bitmap.Config.ARGB_8888
        )
        emitter.onSuccess(filteredBitmap)
    }
}
