/*
 * Applies a GPU filter built by FilterBuilder, either to a GPUImageView through bindGpuImageView
 * or to the first input bitmap through applyFilter. The bitmap path runs the base applyFilter
 * first, then filters through BitmapUtil with the GPUImage from getGpuImage, adding the disposable
 * to the caller's set.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.annotation.SuppressLint
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import gpufilter.FilterBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class WhiteVignettePreset : ViewFilter, BaseFilter(80009) {
    override fun getName() = "White Vignette"

    override fun bindGpuImageView(view: GPUImageView) {
        // Calls the inherited single-argument applyFilter overload, not the bitmap one below.
        applyFilter(view)
    }

    @SuppressLint("CheckResult")
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        val filter = FilterBuilder().build()
        // Results and errors reach the callbacks through the small consumer classes.
        subscription.add(
            BitmapUtil.filterBitmap(getGpuImage(), filter, iBitmap.first())
                .applySchedulers()
                .subscribe(WhiteVignetteSuccessConsumer(onSuccess), WhiteVignetteErrorHandler(onFail))
        )
    }
}
