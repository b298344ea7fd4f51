/*
 * Draws the first input bitmap through a GlitchSourceFilter on a GPUImageView and returns the
 * view's capture. bindGpuImageView must be called before applyFilter. The capture is taken 200 ms
 * after the render request, on the main thread.
 */
package com.lanbenix.melbera.preset.christmasandnewyear

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import filters.SourceFilter
import filters.GlitchSourceFilter
import app.filter.BaseFilter
import app.filter.ViewFilter

class GlitchEffectPreset : BaseFilter(0), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        applyGpuImageView(view)
    }

    override fun getName(): String = "Test Glitch Effect"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws IllegalStateException when bindGpuImageView has not been called.
        val view = currentGpuImageView() ?: error("Please set view first!!!")
        val filter: SourceFilter = GlitchSourceFilter()
        // CENTER_INSIDE fits the whole image inside the view, so the capture is not cropped.
        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        // first() throws NoSuchElementException for an empty list.
        view.setImage(iBitmap.first())
        view.setFilter(filter.createFilter())
        view.requestRender()

        Handler(Looper.getMainLooper()).postDelayed({
            // The capture is passed straight to onSuccess, and onFail is never called by this
            // method.
            view.capture().also {
                onSuccess.invoke(it)
            }
        }, 200)
    }
}
