package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effect.BaseFilter
import effect.ViewFilter
import io.reactivex.rxjava3.disposables.a
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.shader.BaseGlFilter
import app.shader.BaseShaderFilter

class RgbShiftPreset : BaseFilter(80012), ViewFilter {
    override fun getTitle(): String {
        return "RGB Shift"
    }

    override fun bindView(view: GPUImageView) {
        applyToView(view)
    }

    override fun process(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)
        val filter: BaseGlFilter = BaseShaderFilter()
        filter.intensity = 50f

        // Only the first input bitmap is filtered, and any error is reported through onFail.
        val onComplete = BitmapUtil.applyFilterToBitmap(
            getCurrentView(),
            filter,
            iBitmap.first()
        ).applySchedulers()
            .L1({ result -> onSuccess(result) }, { onFail() })

        // Registered with the caller's disposables so it is disposed together with the caller's
        // other work.
        subscription.b(onComplete)
    }
}
