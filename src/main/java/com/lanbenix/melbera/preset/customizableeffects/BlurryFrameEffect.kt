/*
 * Builds a framed collage from two bitmaps: the second is Gaussian-blurred on a GPUImageView,
 * scaled to four thirds of the first image's size, and the first image is drawn centered on top of
 * it. The blur Single feeds the overlay Single through flatMap, and the chain is added to the
 * caller's CompositeDisposable. A view must be set before applyFilter runs, or the blur step
 * fails. Results and failures come back only through the onSuccess and onFail callbacks.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applyDefaultSchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.filter.BaseFilter
import app.filter.CollagePreset2
import app.filter.ViewFilter

class BlurryFrameEffect : BaseFilter(40002), ViewFilter, CollagePreset2 {

    private var context: Context? = null

    private fun blurBitmap(bitmapBg: Bitmap): Single<Bitmap> =
        Single.create { emitter ->
            val gpuImageView = view ?: throw IllegalStateException("Please set view first!!!")
            gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP)
            gpuImageView.setImage(bitmapBg)
            gpuImageView.setFilter(GPUImageGaussianBlurFilter().apply { setBlurSize(6f) })
            gpuImageView.requestRender()
            // Give the view time to render the filtered frame before capturing it
            Handler(Looper.getMainLooper()).postDelayed({
                // The capture happens after a fixed 200 ms on the main looper, with no signal that
                // rendering has actually finished.
                emitter.onSuccess(gpuImageView.capture())
            }, 200)
        }

    private fun overlayBitmaps(
        bitmapBlurry: Bitmap,
        bitmapBg: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter ->
            val resultBitmap = Bitmap.createBitmap(bitmapBg)
            val canvas = Canvas(resultBitmap)

            // Center the foreground image on the background
            val dx = (bitmapBg.width - bitmapBlurry.width) / 2F
            val dy = (bitmapBg.height - bitmapBlurry.height) / 2F
            canvas.drawBitmap(bitmapBg, 0F, 0F, null)
            canvas.drawBitmap(bitmapBlurry, dx, dy, null)
            emitter.onSuccess(resultBitmap)
        }
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun bindGpuImageView(view: GPUImageView) {
        run(view)
    }

    override fun getName(): String = "Blurryful Frame"

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // With fewer than two images, the filter fails at once without touching the view.
        if (iBitmap.size > 1) {
            val disposable =
                blurBitmap(iBitmap[1])
                    .flatMap(
                        object : Function<Bitmap, SingleSource<out Bitmap>> {
                            override fun apply(t: Bitmap): SingleSource<out Bitmap> {
                                // Enlarge the blurred image so it frames the first image
                                val blurBitmap = BitmapUtil.scaleBitmap(
                                    t,
                                    iBitmap.first().width * 4 / 3,
                                    iBitmap.first().height * 4 / 3
                                )
                                return overlayBitmaps(iBitmap.first(), blurBitmap)
                            }
                        }
                    )
                    .applyDefaultSchedulers()
                    .subscribe({
                        onSuccess.invoke(it)
                    }, {
                        onFail.invoke()
                    })
            // Adding the disposable lets the caller cancel the pending blur and overlay.
            subscription.add(disposable)
        } else {
            onFail.invoke()
        }
    }

    /**
     * Tells callers this preset needs exactly two input images.
     */
    override fun getImageCount(): Int = 2
}
