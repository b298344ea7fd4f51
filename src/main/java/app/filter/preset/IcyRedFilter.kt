/*
 * Renders a photo through a GPU filter group that applies DualColorFilter with two colors read
 * from app resources and then raises contrast. BitmapUtil renders it under the app's scheduler
 * setup, the disposable is tracked in the caller's composite, and the callbacks report the
 * outcome.
 */
package app.filter.preset

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.shader.DualColorFilter

class IcyRedFilter : BaseFilter(30020), ViewFilter {


    override fun bindGpuImageView(view: GPUImageView) {
        applyFilter(view)
    }

    override fun getName(): String
        = "Icy Red"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = this.view ?: error("Please set view first!!!")
        val color1 = ContextCompat.getColor(view.context, R.color.icy_red_color_light)
        val color2 = ContextCompat.getColor(view.context, R.color.icy_red_color_dark)
        // Filters in the group run in list order, so the contrast of 1.5 (1.0 leaves an image
        // unchanged) works on the already recolored output.
        val filter = GPUImageFilterGroup(
            arrayListOf(
                DualColorFilter().apply {
                    setFirstColor(color1)
                    setSecondColor(color2)
                },
                GPUImageContrastFilter(1.5f)
            )
        )
        // Only the first input bitmap is rendered; an empty list throws before any work starts.
        subscription.add(
            BitmapUtil.renderFilter(this.view, filter, iBitmap.first())
                .applySchedulers()
                .doOnError { onFail() }
                .subscribe({ onSuccess(it) }, { })
        )
    }
}
