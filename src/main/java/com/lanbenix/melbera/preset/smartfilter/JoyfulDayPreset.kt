/*
 * Produces the Joyful Day look by running the first input bitmap through a three-stage GPUImage
 * filter group on the bound GPUImageView. bindGpuImageView must supply the view before applyFilter
 * is called. The resulting Single is tracked in the caller's CompositeDisposable and reports
 * through the Joyful Day success and error consumers.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import app.shader.NeonFilter
import app.shader.ScanLineFilter

class JoyfulDayPreset: BaseFilter(80059), ViewFilter {

    override fun bindGpuImageView(glContainer: GPUImageView) {
        setGpuView(glContainer)
    }

    override fun getName(): String {
        return "Joyful Day"
    }

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Only iBitmap.first() is processed, and an empty list throws NoSuchElementException
        // before anything is subscribed.
        subscription.add(
            gpuView().createEffectSingle(iBitmap.first())
                .applySchedulers()
                .subscribe(
                    JoyfulDaySuccessConsumer(onSuccess),
                    JoyfulDayErrorConsumer(onFail)
                )
        )
    }

    private fun GPUImageView.createEffectSingle(originBitmap: Bitmap): Single<Bitmap> {
        return BitmapUtil.applyGpuFilter(this, buildFilterChain(), originBitmap)
    }

    /**
     * GPUImageFilterGroup applies its filters in list order, so the scan lines come first, then
     * the neon pass, and exposure is raised last on the combined result.
     */
    private fun buildFilterChain(): GPUImageFilter {
        val filters = mutableListOf<GPUImageFilter>()
        filters.add(ScanLineFilter().apply {
            setHeight(3000f)
        })
        filters.add(NeonFilter().apply {
            setIntensity(5f)
        })
        filters.add(GPUImageExposureFilter().apply {
            setExposure(2f)
        })
        return GPUImageFilterGroup(filters)
    }
}
