/*
 * Renders the first input bitmap on a bound GPUImageView, using a hard-light blend against a
 * bundled drawable followed by a contrast pass. After a short delay it reads the rendered pixels
 * back and hands them to onSuccess. bindGpuImageView must run before applyFilter, because the view
 * comes from the base class's attached-view state.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

class DayAtTheBeachFilter : BaseFilter(30026), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        attachView(view)
    }

    override fun getName(): String
        = "Day at the Beach"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws IllegalStateException at once when no view has been attached.
        val view = attachedView() ?: throw IllegalStateException("please set context first!!")
        val lookupImage =
            BitmapFactory.decodeResource(view.getResources(), R.drawable.day_at_the_beach)
        // The !! makes a failed drawable decode throw NullPointerException before any filter is
        // built.
        val filter =
            BitmapUtil
                .createFilter(lookupImage!!, GPUImageHardLightBlendFilter::class.java)
        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        view.setImage(iBitmap.first())
        // The group runs the blend first and applies contrast 2.0 to its output, so reordering the
        // list changes the picture.
        view.setFilter(GPUImageFilterGroup(listOf(filter, GPUImageContrastFilter(2.0f))))
        view.requestRender()
        // The 200 ms main-looper delay lets the render requested above finish before capture, so
        // onSuccess fires on the main thread after applyFilter returns.
        Handler(Looper.getMainLooper()).postDelayed({
            captureAndDeliver(onSuccess,view)
        }, 200)

    }

    private fun captureAndDeliver(
        onSuccess: (Bitmap) -> Unit,
        view: GPUImageView
    ) {
        onSuccess.invoke(view.capture())
    }
}
