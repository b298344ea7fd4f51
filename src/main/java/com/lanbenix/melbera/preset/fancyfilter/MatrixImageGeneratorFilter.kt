/*
 * Screen-blends a stored matrix image over the first input bitmap and renders the result through a
 * GPUImageView. The view must be handed in through bindGpuImageView before applyFilter, since
 * applyFilter fails at once when targetView is null. The matrix image is loaded, resized to the
 * input and turned into a blend filter. The render then runs as an Rx stream held in the caller's
 * CompositeDisposable. Every failure path, whether a missing view, no names, a null bitmap or
 * filter, or a stream error, ends in onFail.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView

class MatrixImageGeneratorFilter : BaseFilter(13006, 13006), ViewFilter {
    override fun getName(): String = "Matrix Image Generator"

    override fun bindGpuImageView(view: GPUImageView) {
        renderTo(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // With no target view this reports a failure through onFail and returns.
        val view = targetView ?: run {
            onFail.invoke()
            return
        }

        val matrixNames = loadMatrixNames(view.context)
        // An empty name list also reports a failure through onFail.
        if (matrixNames.isEmpty()) {
            onFail.invoke()
            return
        }
        // Only the first matrix name is used, and any further names are ignored.
        val matrixName = matrixNames.first()
        val matrixBitmap = loadMatrixBitmap(view.context, matrixName)
        val filter = if (matrixBitmap != null) {
            // The overlay is scaled to the first input's size, so a 1080x1920 photo gets a
            // 1080x1920 matrix layer.
            val resizedBitmap = BitmapUtil.resizeBitmap(
                matrixBitmap,
                iBitmap.first().width,
                iBitmap.first().height
            )
            if (resizedBitmap != null) {
                // Screen blend computes 1 - (1 - a)(1 - b) per channel, so it can only brighten:
                // 0.5 over 0.5 gives 0.75.
                BitmapUtil.createFilter(resizedBitmap, GPUImageScreenBlendFilter::class.java)
            } else {
                null
            }
        } else {
            null
        }

        if (filter != null) {
            // Adding the disposable to the caller's subscription lets the caller dispose the
            // pending render along with its other work.
            subscription.add(
                BitmapUtil.createFilteredBitmap(view, filter, iBitmap.first())
                    .applySchedulers()
                    .subscribe(OnSuccessConsumer(onSuccess), OnErrorConsumer(onFail))
            )
        } else {
            // Reached when the matrix bitmap, its resized copy or the created filter is null.
            onFail.invoke()
        }
    }

    /**
     * Adapts the Kotlin success callback to RxJava's Consumer interface.
     */
    class OnSuccessConsumer(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        fun deliverResult(result: Bitmap) {
            onSuccess.invoke(result)
        }

        override fun accept(t: Bitmap) {
            deliverResult(t)
        }
    }

    /**
     * Drops the Throwable, so onFail learns only that the render failed and not why.
     */
    class OnErrorConsumer(private val onFail: () -> Unit) :
        Consumer<Throwable> {
        fun deliverError(it: Throwable) {
            onFail.invoke()
        }

        override fun accept(t: Throwable) {
            deliverError(t)
        }
    }
}
