package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.wysaid.nativePort.CGENativeLibrary
import base.BaseFilter
import base.ViewFilter

class GreenOnlyEffect :
    BaseFilter(30062),
    ViewFilter {
    override fun getFilterName(): String = "Green Only"

    override fun runFilter(
        subscription: io.reactivex.rxjava3.disposables.a,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.runFilter(subscription, iBitmap, onSuccess, onFail)
        val view = getImageView() ?: throw IllegalStateException("Please set view first!!")

        // The effect is applied by the native library before display, so the view only shows a
        // ready bitmap.
        val output =
            CGENativeLibrary.filterImage_MultipleEffects(
                iBitmap.first(),
                "@adjust hsv -1 1 -1 -1 -1 -1",
                1.0f,
            )
        // No GPU filter is assigned here; only the image is replaced.
        view.run {
            setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            setImage(output)
            h()
        }
        // Let the view render before capturing it.
        Handler(Looper.getMainLooper()).postDelayed({ onSuccess(view.capture()) }, 200)
    }

    override fun renderTo(view: GPUImageView) = setImageView(view)
}
