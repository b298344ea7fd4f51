/*
 * Applies a two-stage look. The first input bitmap is rendered on a bound GPUImageView with a
 * vibrance filter, then the captured render goes through a CGE multiple-effects string, and the
 * native result is passed to onSuccess. bindGpuImageView must be called first, otherwise
 * applyFilter throws IllegalStateException.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.wysaid.nativePort.CGENativeLibrary

class HoneyMeadowFilter : BaseFilter(30036), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        attachView(view)
    }

    override fun getName(): String
        = "Honey Meadow"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = attachedView() ?: throw IllegalStateException("Please set view first!!")
        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        view.setImage(iBitmap.first())
        view.setFilter(GPUImageVibranceFilter(1f))
        view.requestRender()
        // The delay gives the requested render time to complete before capture, and the callback
        // runs later on the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            runFilterAndDeliver(view,onSuccess)
        }, 200)
    }

    private fun runFilterAndDeliver(
        view: GPUImageView,
        onSuccess: (Bitmap) -> Unit
    ) {
        // The effect string is applied at intensity 1.0f. The !! turns a null native result into a
        // NullPointerException on the main thread rather than delivering null.
        onSuccess.invoke(
            CGENativeLibrary.filterImage_MultipleEffects(
                view.capture(), "@adjust hue 0.890118 @curve R(0, 0)(105, 221)(255, 255)B(0, 0)(117, 124)(176, 90)(255, 255)RGB(0, 0)(65, 49)(133, 113)(255, 255) ", 1.0f
            )!!
        )
    }

}
