/*
 * Renders an overlay blend on a bound GPUImageView and captures the result. bindGpuImageView must
 * be called first, or applyFilter throws IllegalStateException. The first randomly chosen overlay
 * becomes a normal-blend filter. The input image is then shown with that filter, and after a 200
 * ms delay on the main looper the view is captured and passed to onSuccess. onFail runs when no
 * overlay resource exists or the bitmap or filter comes back null.
 */
package app.filter3

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

class FracturedMirrorPreset : BaseFilter(14023, 14023), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun getName(): String = "Fractured Mirror"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        getGpuImageView()?.let { view ->
            val context = view.context
            val resourceUris = getRandomOverlay(context)
            // Only the first resource is used, whatever the image orientation.
            if (resourceUris.isNotEmpty()) {
                val res = getOverlayBitmap(context, resourceUris.first())
                (res?.let { BitmapUtil.createFilter(it, GPUImageNormalBlendFilter::class.java) })?.let {
                    // CENTER_INSIDE fits the whole input inside the view without cropping.
                    view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                    view.setImage(iBitmap.first())
                    view.setFilter(it)
                    view.requestRender()
                    // Give the view time to render before capturing it
                    Handler(Looper.getMainLooper()).postDelayed({
                        // onSuccess therefore runs on the main thread, about 200 ms after
                        // applyFilter returns, not synchronously.
                        captureAndNotify(onSuccess, view)
                    }, 200)
                } ?: run { onFail() }
            } else {
                onFail()
            }
        } ?: throw IllegalStateException("Please set view first!!")
    }


    private fun captureAndNotify(onSuccess: (oBitmap: Bitmap) -> Unit, view: GPUImageView) {
        onSuccess(view.capture())
    }

}
