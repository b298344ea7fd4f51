/*
 * Provides a preset that needs a bound GPUImageView and renders the first input bitmap through a
 * GPUImage filter group. bindGpuImageView must be called before applyFilter. The group runs a
 * two-color shader, whose colors come from resources, then a contrast filter. The result or
 * failure is reported through the callbacks.
 */
package app.filter.preset

import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import app.filter.BaseFilter
import app.filter.ViewFilter
import app.shader.DualColorFilter
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class PlumSunsetFilter : BaseFilter(30041),
    ViewFilter {

    /**
     * Binding goes through applyToView; applyFilter throws if no view has been bound this way.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        applyToView(view)
    }

    override fun getName(): String
        = "Plum Sunset"

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(compositeDisposable, iBitmap, onSuccess, onFail)
        // The local copy gives a non-null view for the resource lookups; it throws
        // IllegalStateException when nothing is bound.
        val view =
            view ?: throw IllegalStateException("Please set view first!!!")
        // The group applies filters in list order, so the dual-color mapping runs before contrast
        // is raised by a factor of 1.6.
        compositeDisposable.add(
            BitmapUtil.getPlumSunsetFilter(
                this.view,
                GPUImageFilterGroup(
                    arrayListOf(
                        DualColorFilter().apply {
                            // Colors are read with the view's context, so they follow that
                            // context's resources.
                            lightColor = ContextCompat.getColor(
                                view.context,
                                R.color.plum_sunset_color_light
                            )
                            darkColor = ContextCompat.getColor(
                                view.context,
                                R.color.plum_sunset_color_dark
                            )
                        },
                        GPUImageContrastFilter(1.6f)
                    )
                ),
                iBitmap.first()
            ).applySchedulers().doOnError { onFail() }.subscribe({ result -> onSuccess(result) }, { })
        )
    }

}
