/*
 * Pixelates the first input bitmap and then blurs it, running both as one GPUImage filter group
 * through BitmapUtil.applyGpuFilter with the inherited sourceView. bindGpuImageView forwards the
 * view to the base class's applyToView. The result or failure reaches the callbacks, and the
 * subscription is kept in the caller's CompositeDisposable.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class PixelationFilter : BaseFilter(13017), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun getName(): String = "Pixelation"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The base call runs first, before sourceView is read for the GPU pass.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        subscription.add(
            BitmapUtil.applyGpuFilter(
                sourceView = sourceView,
                gpuFilter = GPUImageFilterGroup(arrayListOf<GPUImageFilter>(
                    GPUImagePixelationFilter().apply {
                        // Filters in a group run in list order, so the blur applies to the already
                        // pixelated image.
                        setPixel(10f)
                    },
                    GPUImageGaussianBlurFilter(0.5f)
                )),
                bitmap = iBitmap.first()
            ).applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }
}
