/*
 * Gives a heat-map look by running GPUImage's false-colour filter over the first input bitmap on
 * the bound GPUImageView. applyFilter builds the filter and runs it through
 * BitmapUtil.applyGpuFilter. It reports the result or any error only through the caller's
 * callbacks. The work is added to the caller's CompositeDisposable, so disposing that cancels it.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter as TwoColorFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView

class ThermalImagingArtFilter : BaseFilter(80057), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String = "Thermal Imaging Art"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(
            subscription,
            iBitmap,
            onSuccess,
            onFail
        )
        // GPUImageFalseColorFilter maps each pixel's luminance between two RGB colours: dark areas
        // move toward (0, 0.2, 0.9), a blue, and bright areas toward (1.0, 0.2, 0), a red-orange.
        val cm = TwoColorFilter(
            0f,
            0.2f,
            0.9f,
            1.0f,
            0.2f,
            0f
        )
        // getView() is passed without a check, so bindGpuImageView must be called first. An empty
        // iBitmap makes first() throw before anything is subscribed.
        val disposable =
            BitmapUtil
                .applyGpuFilter(
                    getView(),
                    cm,
                    iBitmap.first()
                )
                .applySchedulers()
                .subscribe(
                    ThermalImagingOnSuccessConsumer(onSuccess),
                    ThermalImagingOnErrorConsumer(onFail)
                )
        subscription.add(disposable)
    }

    private class ThermalImagingOnFailConsumer(private val callback: () -> Unit) :
        Consumer<Throwable> {
        override fun accept(it: Throwable) {
            callback.invoke()
        }
    }

    private class ThermalImagingOnSuccessConsumer(private val callback: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            callback.invoke(result)
        }
    }

    private class ThermalImagingOnErrorConsumer(private val callback: () -> Unit) :
        Consumer<Throwable> {
        /**
         * Ignores the Throwable and only calls onFail, so failure causes can't be told apart.
         */
        override fun accept(it: Throwable) {
            callback.invoke()
        }
    }
}
