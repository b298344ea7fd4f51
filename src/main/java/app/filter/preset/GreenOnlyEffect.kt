/*
 * Runs the first input bitmap through a CGE native effect string, then shows the result in the
 * bound GPUImageView. A capture of the view is passed to onSuccess 200 ms later on the main
 * thread. The view must be bound through bindGpuImageView first, or applyFilter throws.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.wysaid.nativePort.CGENativeLibrary
import app.filter.BaseFilter
import app.filter.ViewFilter

class GreenOnlyEffect :
    BaseFilter(30062),
    ViewFilter {
    override fun getName(): String = "Green Only"

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = getImageView() ?: throw IllegalStateException("Please set view first!!")

        // The effect string goes to CGENativeLibrary at intensity 1.0f, which is full strength.
        // The view displays the returned bitmap, not the input.
        val output =
            CGENativeLibrary.filterImage_MultipleEffects(
                iBitmap.first(),
                "@adjust hsv -1 1 -1 -1 -1 -1",
                1.0f,
            )
        view.run {
            // CENTER_INSIDE fits the whole image inside the view without cropping it.
            setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            setImage(output)
            requestRender()
        }
        // Let the view render before capturing it.
        Handler(Looper.getMainLooper()).postDelayed({ onSuccess(view.capture()) }, 200)
    }

    override fun bindGpuImageView(view: GPUImageView) = setImageView(view)
}
