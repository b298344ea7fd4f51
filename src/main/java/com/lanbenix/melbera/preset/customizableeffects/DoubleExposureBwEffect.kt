/*
 * Builds a black-and-white double exposure from two images: each is rendered through one grayscale
 * filter on the bound GPUImageView and captured, then the two captures are combined with
 * PorterDuff OVERLAY. applyFilter scales the second image to the first's size. It then chains
 * renderFiltered for the first image and doubleExposure for the second through flatMap, so the
 * shared view renders one image at a time. bindGpuImageView must run before applyFilter, or
 * applyFilter throws.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

class DoubleExposureBwEffect : BaseFilter(40018), ViewFilter {
    override fun getImageCount(): Int
        = 2

    override fun getName(): String
        = "Double Exposure BW Version"

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Fewer than two images go straight to onFail, and images past the second are ignored.
        if (iBitmap.size > 1) {
            // Gives both sources one size before rendering; for example, a 1080x1350 first image
            // makes the second 1080x1350 too.
            val iBmScale = BitmapUtil.resizeBitmap(
                iBitmap[1],
                iBitmap.first().width,
                iBitmap.first().height
            )
            val filter = GPUImageGrayscaleFilter()
            // With no bound view this throws rather than calling onFail.
            val view = getGpuImageView()
                ?: throw IllegalStateException("Please set view first!!!")
            // flatMap starts the second render only after the first capture has been emitted,
            // since both renders reuse the same view and filter.
            val single = view.renderFiltered(iBitmap.first(), filter)
                .flatMap { doubleExposure(view, it, iBmScale, filter) }
            // Keeping the chain in the caller's CompositeDisposable lets the caller dispose of it;
            // an error from either step reaches onFail.
            subscription.add(
                single.applySchedulers()
                    .subscribe({ result -> onSuccess(result) }, { onFail() })
            )
        } else {
            onFail()
        }
    }

    private fun doubleExposure(
        view: GPUImageView,
        bitmapOneFilter: Bitmap,
        bitmapTwo: Bitmap,
        filter: GPUImageFilter
    ): Single<Bitmap> {
        // Repeats the render, wait and capture steps of renderFiltered, then blends the grayscale
        // first capture with this capture using OVERLAY at zero offsets.
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            view.setImage(bitmapTwo)
            view.setFilter(filter)
            view.requestRender()

            // Capture after a short delay so the view has rendered the filter
            Handler(Looper.getMainLooper()).postDelayed({
                val bitmapResult = view.capture()

                emitter.onSuccess(
                    BitmapUtil.blendBitmaps(
                        bitmapOneFilter,
                        bitmapResult,
                        0f,
                        0f,
                        PorterDuff.Mode.OVERLAY
                    )
                )
            }, 200)
        }
    }

    private fun GPUImageView.renderFiltered(
        bitmap: Bitmap,
        filter: GPUImageFilter
    ): Single<Bitmap> {
        return Single.create { emitter: SingleEmitter<Bitmap> ->
            setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            setImage(bitmap)
            setFilter(filter)
            requestRender()

            // Waits a fixed 200 ms on the main looper, then emits whatever the view holds at that
            // moment.
            Handler(Looper.getMainLooper()).postDelayed({
                emitter.onSuccess(capture())
            }, 200)
        }
    }
}
