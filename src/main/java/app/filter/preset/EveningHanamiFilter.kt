/*
 * Renders a preset look on a bound GPUImageView and returns a captured bitmap. The first input
 * bitmap is screen-blended with a same-sized solid colour layer and then given a light sepia tone.
 * The result is read off the view after a fixed delay, so bindGpuImageView must run before
 * applyFilter.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

class EveningHanamiFilter : BaseFilter(30015), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String = "Evening Hanami"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws when no view is bound; the colour lookup below also needs this view's context.
        val view = getView() ?: throw IllegalStateException("please set context first!!")

        // The colour layer takes the first input's width and height so the blend covers the whole
        // image; an empty input list makes first() throw here.
        val lutBitmap = BitmapUtil.createColorBitmap(
            iBitmap.first().width,
            iBitmap.first().height,
            ContextCompat.getColor(view.context, R.color.evening_hanami)
        )
        val tintFilter = BitmapUtil.createBitmapFilter(lutBitmap, GPUImageScreenBlendFilter::class.java)
        val toneCurveFilter = GPUImageSepiaToneFilter().apply { setIntensity(0.3F) }
        // The group runs its filters in list order, so the colour blend comes before the sepia
        // tone.
        val filters = arrayListOf<GPUImageFilter>(tintFilter, toneCurveFilter)
        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        view.setImage(iBitmap.first())
        view.setFilter(GPUImageFilterGroup(filters))
        view.requestRender()
        // Capture the rendered result after a short delay on the main thread
        Handler(Looper.getMainLooper()).postDelayed(
            { captureAndDeliver(onSuccess, view) },
            200
        )
    }

    /**
     * Called from the delayed main-thread task; it takes the view's current frame and hands it
     * straight to onSuccess.
     */
    private fun captureAndDeliver(
        onSuccess: (Bitmap) -> Unit,
        view: GPUImageView
    ) {
        val resultBitmap = view.capture()
        onSuccess.invoke(resultBitmap)
    }
}
