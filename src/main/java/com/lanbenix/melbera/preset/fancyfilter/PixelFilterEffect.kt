/*
 * Runs a pixel-array filter over the first bitmap of a list and reports either the new bitmap or a
 * failure through plain callbacks. applyFilter wraps the work from createFilterObservable in an
 * RxJava Single and passes it through the project's applySchedulers extension. It then subscribes
 * the two consumer adapters and adds the subscription to the caller's CompositeDisposable, which
 * owns its disposal.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import filters.PixelFilter
import filters.BitmapPixels

class PixelFilterEffect(
    idEffect: Int,
    private val name: String,
    private val filter: PixelFilter
) : BaseFilter(idEffect) {
    override fun getName(): String {
        return name
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // iBitmap.first() throws NoSuchElementException on an empty list right here, before
        // anything is subscribed, so neither callback runs.
        subscription.add(
            createFilterObservable(iBitmap.first(), filter)
                .applySchedulers()
                .subscribe(
                    FilterSuccessConsumer(onSuccess),
                    FilterErrorConsumer(onFail)
                )
        )
    }

    fun createFilterObservable(
        bitmap: Bitmap,
        filter: PixelFilter
    ): Single<Bitmap> {
        // Nothing is computed until subscription, and RxJava routes an exception thrown inside
        // this block to the error consumer.
        return Single.create { observer ->
            val w = bitmap.width
            val h = bitmap.height

            val srcPixels = BitmapPixels.getPixels(bitmap)
            // createBitmap needs at least w*h colors, for example 5000 for a 100x50 bitmap, so a
            // shorter result array throws and ends in onFail.
            val dstPixels = filter.filter(srcPixels, w, h)
            // The output is ARGB_8888 whatever the input bitmap's config was.
            val out = Bitmap.createBitmap(dstPixels, w, h, Bitmap.Config.ARGB_8888)

            observer.onSuccess(out)
        }
    }

    class FilterSuccessConsumer<T : Any>(
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<T> {
        override fun accept(t: T) {
            onResult(t as Bitmap)
        }

        fun onResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }

    class FilterErrorConsumer<T : Any>(
        private val onFail: () -> Unit
    ) : Consumer<T> {
        override fun accept(t: T) {
            // The throwable is dropped, because onFail takes no argument.
            onError(t as Throwable)
        }

        fun onError(throwable: Throwable) {
            onFail.invoke()
        }
    }
}
