/*
 * Renders the first input bitmap through a bound GPUImageView, overlay-blending it with an image
 * from the first overlay path and then reducing saturation, and captures the view's output.
 * bindGpuImageView must be called first; a missing overlay path or an unloadable overlay bitmap
 * ends in onFail without touching the view.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class SunnyRetroFilter : BaseFilter(30052, 30016), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun getName(): String = "Sunny Retro"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        when (val view = getGpuImageView()) {
            null -> throw IllegalStateException("please set context first!!")
            else -> {
                val overlayPaths = getOverlayPaths(view.context)

                if (overlayPaths.isNotEmpty()) {
                    val overlayBitmap = loadBitmap(view.context, overlayPaths.first())

                    val filter = overlayBitmap?.let { bitmap ->
                        BitmapUtil.createBlendFilter(bitmap, GPUImageOverlayBlendFilter::class.java)
                    } ?: run {
                        onFail.invoke()
                        return
                    }

                    view.apply {
                        setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                        setImage(iBitmap.first())
                        // A filter group applies its members in list order, so saturation acts on
                        // the blended result; 0.2 is well below the neutral 1.0, leaving only a
                        // fifth of the colour.
                        setFilter(GPUImageFilterGroup(listOf(filter, GPUImageSaturationFilter(0.2f))))
                        requestRender()
                    }

                    // Give the view time to render before capturing the result
                    Handler(Looper.getMainLooper()).postDelayed({
                        captureAndNotify(onSuccess, view)
                    }, 200)
                } else {
                    onFail.invoke()
                }
            }
        }
    }

    private fun captureAndNotify(
        onSuccess: (oBitmap: Bitmap) -> Unit,
        view: GPUImageView
    ) {
        // capture() returns the view's current drawn output, which is why the render request must
        // come before it.
        view.capture().let { processedBitmap ->
            onSuccess.invoke(processedBitmap)
        }
    }

}
