/*
 * Renders the first input bitmap in a bound GPUImageView with a screen-blend filter, then captures
 * the view and passes the capture to onSuccess. The overlay comes from the first path that
 * getImagePaths returns. bindGpuImageView must run before applyFilter, or applyFilter throws. The
 * capture arrives through a delayed main-thread callback rather than the CompositeDisposable, so
 * disposing the CompositeDisposable does not cancel it.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

class LavenderBlossomFilter : BaseFilter(30023, 30006), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    private fun captureAndDeliver(onSuccess: (Bitmap) -> Unit, v: GPUImageView) {
        val bitmap = v.capture()
        onSuccess.invoke(bitmap)
    }

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        getGpuImageView()?.apply {
            val imagePaths = getImagePaths(context)
            // With no paths, neither callback is invoked.
            if (imagePaths.isNotEmpty()) {
                val bitmapSource = loadBitmap(context, imagePaths.first())
                val filter =
                    bitmapSource?.let { BitmapUtil.createFilter(it, GPUImageScreenBlendFilter::class.java) }
                if (filter == null) {
                    onFail.invoke()
                    // return@apply leaves only the apply block, and apply still yields the
                    // non-null view, so the throw below is not reached.
                    return@apply
                }

                this.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                this.setImage(iBitmap.first())
                this.setFilter(filter)
                this.requestRender()

                // capture once the view has had time to render the filtered image
                Handler(Looper.getMainLooper()).postDelayed({
                    captureAndDeliver(onSuccess, this)
                }, 200)
            }
        } ?: throw IllegalStateException("please set context first!!")
    }

    override fun getName() = "Lavender Blossom"
}
