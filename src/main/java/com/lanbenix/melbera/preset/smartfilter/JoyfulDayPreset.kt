package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import filterbase.BaseFilter
import filterbase.ViewFilter
import gpufilter.ExposureFilter
import gpufilter.FilterGroup
import gpufilter.GpuFilter
import jp.co.cyberagent.android.gpuimage.GPUImageView
import rx.RxObservable
import app.shader.NeonFilter
import app.shader.ScanLineFilter

/**
 * Renders on the attached GPUImageView and uses only the first input bitmap.
 */
class JoyfulDayPreset: BaseFilter(80059), ViewFilter {

    override fun attachGpuView(glContainer: GPUImageView) {
        setGpuView(glContainer)
    }

    override fun presetName(): String {
        return "Joyful Day"
    }

    override fun applyPreset(
        subscription: io.reactivex.rxjava3.disposables.a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyPreset(subscription, iBitmap, onSuccess, onFail)
        // Adding the stream to subscription means disposing subscription also disposes this
        // stream.
        subscription.b(
            gpuView().createEffectSingle(iBitmap.first())
                .applySchedulers()
                .doOnError(JoyfulDayFailConsumer(onFail))
                .subscribe(
                    JoyfulDaySuccessConsumer(onSuccess),
                    JoyfulDayErrorConsumer(onFail)
                )
        )
    }

    private fun GPUImageView.createEffectSingle(originBitmap: Bitmap): RxObservable<Bitmap> {
        return BitmapUtil.applyGpuFilter(this, buildFilterChain(), originBitmap)
    }

    /**
     * Builds a new chain on every call, so runs share no filter state.
     */
    private fun buildFilterChain(): GpuFilter {
        val filters = mutableListOf<GpuFilter>()
        filters.add(ScanLineFilter().apply {
            setHeight(3000f)
        })
        filters.add(NeonFilter().apply {
            setIntensity(5f)
        })
        filters.add(ExposureFilter().apply {
            setExposure(2f)
        })
        return FilterGroup(filters)
    }
}
