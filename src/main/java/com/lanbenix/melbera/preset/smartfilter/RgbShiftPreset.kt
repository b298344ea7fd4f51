/*
 * Applies a BaseShaderFilter at a fixed intensity of 50 to the first input bitmap through
 * BitmapUtil. The result or failure is passed to the callbacks, and the subscription is held in
 * the caller's container.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.shader.BaseGlFilter
import app.shader.BaseShaderFilter

class RgbShiftPreset : BaseFilter(80012), ViewFilter {
    override fun getName(): String {
        return "RGB Shift"
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // A new filter is built on every call, so setting its intensity never affects a previous
        // run.
        val filter: BaseGlFilter = BaseShaderFilter()
        filter.intensity = 50f

        // Unlike the grunge preset, the current view is passed without a null check.
        val onComplete = BitmapUtil.applyFilterToBitmap(
            getCurrentView(),
            filter,
            iBitmap.first()
        ).applySchedulers()
            .subscribe({ result -> onSuccess(result) }, { onFail() })

        subscription.add(onComplete)
    }
}
