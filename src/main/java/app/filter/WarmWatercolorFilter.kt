/*
 * Renders a two-texture watercolor effect through a bound GPUImageView. The first texture becomes
 * a hard-light blend filter set on the view, and the view renders the source image. After 200 ms
 * on the main looper, the view's captured output is merged with the second texture and emitted.
 * bindGpuImageView must run before applyFilter, or the Single fails. The superclass applyFilter
 * runs first with the same arguments, and then this class adds its own subscription.
 */
package app.filter

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class WarmWatercolorFilter : BaseFilter(15005, 15005), ViewFilter {

    /**
     * Stores the view in the inherited view property that createObservable reads when subscribed.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        this.view = view
    }

    override fun getName() = "Warm colors Watercolor"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        subscription.add(
            createObservable(iBitmap.first())
                .applySchedulers()
                .subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onFail))
        )
    }

    private fun createObservable(bitmapOrigin: Bitmap) = Single.create<Bitmap> { emitter ->
        view?.let { view ->
            val texPaths = getImagePaths(view.context)
            // At least two paths are needed: index 0 feeds the blend filter and index 1 the
            // overlay merged after capture. A single path fails the Single.
            if (texPaths.size > 1) {
                val width = bitmapOrigin.width
                val height = bitmapOrigin.height
                var filter1 = loadBitmap(view.context, texPaths.first())
                    ?.run {
                        if (width > height) BitmapUtil.rotateBitmap(this, -90f) else this
                    }?.run {
                        Bitmap.createScaledBitmap(
                            this, width, height, false
                        )
                    }
                    ?.run { BitmapUtil.createTextureFilter(this, GPUImageHardLightBlendFilter::class.java) }

                // Rotated and scaled like the first texture, but kept as a plain Bitmap for
                // mergeBitmaps instead of being wrapped in a filter.
                var filter2 = loadBitmap(view.context, texPaths[1])
                    ?.run {
                        if (width > height) BitmapUtil.rotateBitmap(this, -90f) else this
                    }
                    ?.run {
                        Bitmap.createScaledBitmap(
                            this, width, height, false
                        )
                    }
                // The image and filter are set before requestRender so that the later capture
                // reflects both.
                view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                view.setImage(bitmapOrigin)
                view.setFilter(filter1)
                view.requestRender()
                // Give the view time to render before capturing its output
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        // Runs on the main looper 200 ms after posting, and the Single succeeds
                        // only from here; without a second texture the raw capture is emitted.
                        var bitmapResult = filter2?.let {
                            BitmapUtil.mergeBitmaps(it, view.capture())
                        } ?: view.capture()

                        // On success, both the second texture and the caller's source bitmap are
                        // recycled, so the first bitmap of iBitmap must not be reused afterwards.
                        filter2?.recycle()
                        bitmapOrigin.recycle()
                        emitter.onSuccess(bitmapResult)
                    }, 200)
            } else emitter.onError(IllegalStateException("Load Resource Fail!!!"))
        } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
    }

    private class SuccessConsumer(
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }

    /**
     * The Throwable is ignored, so a missing view and failed resource loading look the same to
     * onFail.
     */
    private class ErrorConsumer(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }
}
