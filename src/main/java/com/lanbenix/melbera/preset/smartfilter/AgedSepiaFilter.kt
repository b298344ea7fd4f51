/*
 * Applies a GPUImage multiply-blend filter, built through FilterFactory with the bound view's
 * context, to the first input bitmap and reports the outcome through callbacks. applyFilter needs
 * a view bound first via bindGpuImageView. The filtering Single is added to the caller's
 * CompositeDisposable, so disposing that container stops delivery. Two small consumers route its
 * result to onSuccess and its error to onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applyFilterTask
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import filters.FilterFactory
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.ViewFilter

class AgedSepiaFilter : BaseFilter(80030), ViewFilter {
    override fun getName(): String {
        return "Aged Sepia"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Copied to a local so the null check holds for the rest of the block.
        val v = view
        if (v != null) {
            val filter = FilterFactory().create(v.context, GPUImageMultiplyBlendFilter::class.java)
            subscription.add(
                BitmapUtil.applyFilter(
                    v,
                    filter,
                    iBitmap.first()
                )
                    .applyFilterTask()
                    .subscribe(
                        AgedSepiaResultConsumer(onSuccess),
                        AgedSepiaErrorConsumer(onFail)
                    )
            )
        } else {
            // Without a bound view no filtering is attempted and the caller is told of failure
            // instead.
            onFail.invoke()
        }
    }

    class AgedSepiaResultConsumer(val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess.invoke(result)
        }
    }

    class AgedSepiaErrorConsumer(private val onFail: () -> Unit) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail.invoke()
        }
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyTo(view)
    }
}
