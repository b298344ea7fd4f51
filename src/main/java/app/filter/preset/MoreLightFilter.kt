package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import filters.BaseFilter
import filters.ViewFilter
import gpufilter.BrightnessFilter
import gpufilter.ContrastFilter
import gpufilter.FilterGroup
import gpufilter.GpuFilter
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImageView

class MoreLightFilter : BaseFilter(30010), ViewFilter {
    override fun applyToView(view: GPUImageView) {
        setView(view)
    }

    override fun name(): String = "More Light"

    override fun applyFilter(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // applyToView must run before this; otherwise getView() returns null and an
        // IllegalStateException is thrown.
        val view = getView() ?: throw IllegalStateException("Please set view first!!!")
        // Only the first bitmap is filtered; an empty list makes first() throw
        // NoSuchElementException before anything reaches subscription.
        subscription.b(
            BitmapUtil.applyGpuFilter(view, FilterGroup(arrayListOf<GpuFilter>(
                BrightnessFilter(0.4f),
                ContrastFilter(1.4f)
            )), iBitmap.first())
                .applySchedulers()
                .i0 {
                    onFail.invoke()
                }
                .K1 {
                    onSuccess.invoke(it)
                }
        )
    }
}
