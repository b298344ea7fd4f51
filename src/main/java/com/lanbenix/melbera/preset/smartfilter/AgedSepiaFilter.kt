package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applyFilterTask
import com.lanbenix.melbera.util.BitmapUtil
import ed.z0_2
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImageView
import o5.FilterFactory
import qc.g_2
import s5.BaseFilter
import s5.ViewFilter

class AgedSepiaFilter : BaseFilter(80030), ViewFilter {
    override fun getName(): String {
        return "Aged Sepia"
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)
        val v = view
        if (v != null) {
            // Only the first input bitmap is filtered, and an empty list throws.
            val filter = FilterFactory().create(v.context, z0_2::class.java)
            subscription.b(
                BitmapUtil.applyFilter(
                    v,
                    filter,
                    iBitmap.first()
                )
                    .applyFilterTask()
                    .L1(
                        AgedSepiaResultConsumer(onSuccess),
                        AgedSepiaErrorConsumer(onFail)
                    )
            )
        } else {
            // Unlike the quadrant filter, a missing view reports failure through onFail instead of
            // throwing.
            onFail.invoke()
        }
    }

    class AgedSepiaResultConsumer(val onSuccess: (Bitmap) -> Unit) : g_2<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess.invoke(result)
        }
    }

    /**
     * Any error reaches onFail without the throwable, so its cause is not passed on.
     */
    class AgedSepiaErrorConsumer(private val onFail: () -> Unit) :
        g_2<Throwable> {
        override fun accept(it: Throwable) {
            onFail.invoke()
        }
    }

    override fun attachView(view: GPUImageView) {
        applyTo(view)
    }
}
