package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.util.BitmapUtil
import filters.BaseFilter
import filters.ViewFilter
import gpufilter.FilterGroup
import gpufilter.GpuFilter
import gpufilter.GpuFilterType
import gpufilter.IntensityFilter
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView

class EveningHanamiFilter : BaseFilter(30015), ViewFilter {
    override fun applyToView(view: GPUImageView) {
        setView(view)
    }

    override fun name(): String = "Evening Hanami"

    override fun applyFilter(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // applyToView must run first; the view also supplies the context for the tint colour.
        val view = getView() ?: throw IllegalStateException("please set context first!!")

        // The solid colour bitmap matches the first input's width and height. An empty list throws
        // NoSuchElementException here.
        val lutBitmap = BitmapUtil.createColorBitmap(
            iBitmap.first().width,
            iBitmap.first().height,
            ContextCompat.getColor(view.context, R.color.evening_hanami)
        )
        val tintFilter = BitmapUtil.createBitmapFilter(lutBitmap, GpuFilterType::class.java)
        val toneCurveFilter = IntensityFilter().apply { setIntensity(0.3F) }
        val filters = arrayListOf<GpuFilter>(tintFilter, toneCurveFilter)
        // Scale type and image are set before the filter group.
        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        view.setImage(iBitmap.first())
        view.setFilter(FilterGroup(filters))
        view.h()
        // Capture the rendered result after a short delay on the main thread
        Handler(Looper.getMainLooper()).postDelayed(
            { captureAndDeliver(onSuccess, view) },
            200
        )
    }

    /**
     * Runs on the main looper 200 ms after applyFilter. The view must still hold the image and
     * filters set there when it runs.
     */
    private fun captureAndDeliver(
        onSuccess: (Bitmap) -> Unit,
        view: GPUImageView
    ) {
        val resultBitmap = view.capture()
        onSuccess.invoke(resultBitmap)
    }
}
