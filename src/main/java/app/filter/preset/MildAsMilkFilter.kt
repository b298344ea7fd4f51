/*
 * Renders the first input bitmap on the bound GPUImageView with a contrast boost followed by a
 * two-tone mapping whose colors come from app resources, then captures the view's output. The work
 * happens directly on the view rather than in an Rx chain: the image and filter group are set, a
 * render is requested, and the result is delivered later from the main looper through onSuccess.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import app.shader.DualColorFilter
import com.lanbenix.photoartlab.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import androidx.core.content.ContextCompat

class MildAsMilkFilter : BaseFilter(30006), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        super.applyFilter(view)
    }

    override fun getName(): String = "Mild as Milk"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // bindGpuImageView must have been called first; without a view this throws before any
        // filter is built, since both colors are resolved through the view's context.
        val view = currentView ?: throw IllegalStateException("please set context first!!")
        GPUImageContrastFilter().apply { this.setContrast(1.5f) }.also { contrast ->
            DualColorFilter().apply {
                setDarkColor(ContextCompat.getColor(view.context, R.color.mild_as_milk))
            }
            .also<DualColorFilter> {
                    it.setLightColor(ContextCompat.getColor(view.context, R.color.mild_as_milk_light))
                }.also { dualColorFilter ->
                view.run {
                    // CENTER_INSIDE fits the whole image inside the view without cropping.
                    setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                    setImage(iBitmap.first())
                    // Contrast 1.5 runs before the two-tone mapping, so it spreads the brightness
                    // that decides where each pixel falls between the dark and light colors.
                    filter = GPUImageFilterGroup(
                        arrayListOf(contrast, dualColorFilter)
                    )
                    requestRender()
                    // Capture the rendered result after a short delay
                    Handler(Looper.getMainLooper()).postDelayed({
                        // This runs on the main thread once the 200 ms delay passes; the bitmap
                        // comes from what the view drew, not from the input bitmap.
                        onSuccess.invoke(view.capture())
                    }, 200)
                }
            }
        }
    }
}
