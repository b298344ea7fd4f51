/*
 * Renders the first input bitmap through a bound GPUImageView with a soft-light blend of an
 * overlay image, then captures the view's output. bindGpuImageView must run before applyFilter,
 * the overlay comes from the first path getOverlayPaths returns, and the result is delivered on
 * the main looper after a fixed delay rather than through the Rx subscription.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class MulberryDreamFilter : BaseFilter(30009, 30007), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun getName(): String = "Mulberry Dream"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        when (val view = getGpuImageView()) {
            // Without a bound view nothing can render, so the call throws instead of reporting
            // through onFail.
            null -> throw IllegalStateException("please set context first!!")
            else -> {
                val overlayPaths = getOverlayPaths(view.context)

                // With no overlay paths, nothing is drawn and onFail is invoked.
                if (overlayPaths.isEmpty()) {
                    onFail.invoke()
                    return
                }

                val overlayBitmap = loadBitmap(view.context, overlayPaths.first())

                val filter = overlayBitmap?.let { BitmapUtil.createBlendFilter(it, GPUImageSoftLightBlendFilter::class.java) }
                view.apply {
                    setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                    setImage(iBitmap.first())
                    setFilter(filter)
                    requestRender()
                }

                // Give the view time to render before capturing the result
                Handler(Looper.getMainLooper()).postDelayed({
                    captureAndNotify(onSuccess, view)
                }, 200)
            }
        }
    }

    private fun captureAndNotify(
        onSuccess: (oBitmap: Bitmap) -> Unit,
        view: GPUImageView
    ) {
        // capture() reads back what the view has drawn, so the result is the blended image as
        // displayed, not the raw input bitmap.
        view.capture().let { processedBitmap ->
            onSuccess.invoke(processedBitmap)
        }
    }

}
