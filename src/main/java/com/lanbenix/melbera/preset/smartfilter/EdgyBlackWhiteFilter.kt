/*
 * Turns the first input bitmap grayscale and then raises its contrast. It does this by running a
 * two-filter GPUImage group through BitmapUtil.applyGpuFilter against a bound GPUImageView.
 * bindGpuImageView must be called before applyFilter. The work is added to the caller's
 * CompositeDisposable, and its result or error reaches onSuccess or onFail through two small
 * Consumer wrappers.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView

class EdgyBlackWhiteFilter : BaseFilter(80004), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setImageView(view)
    }

    override fun getName(): String {
        return "Edgy Black and White"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base implementation runs before the view check, so it still runs when applyFilter
        // then throws for a missing view.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        getImageView()?.let {
            // h0 is added before GPUImageContrastFilter(1.5f), so they reach d0 in that order.
            val filters: MutableList<GPUImageFilter> = ArrayList()
            // A filter group applies its filters in list order. Grayscale therefore comes first,
            // and the contrast of 1.5 then stretches the gray levels, where 1.0 would leave them
            // unchanged.
            filters.add(GPUImageGrayscaleFilter())
            filters.add(GPUImageContrastFilter(1.5f))
            subscription.add(
                BitmapUtil.applyGpuFilter(it, GPUImageFilterGroup(filters), iBitmap.first())
                    .ioToMain()
                    .subscribe(ResultConsumer(onSuccess), OnErrorConsumer(onFail))
            )
        } ?: run {
            // The exception is thrown synchronously to the caller, not passed to onFail.
            throw IllegalStateException("Please set view first!!!")
        }
    }

    @Suppress("RedundantModifier")
    private class ResultConsumer(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private class OnErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        /**
         * The Throwable is dropped, so onFail gets no detail about the error.
         */
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
