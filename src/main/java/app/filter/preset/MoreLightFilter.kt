/*
 * Brightens the first input bitmap and raises its contrast by running a GPUImage filter group on a
 * bound GPUImageView through BitmapUtil.applyGpuFilter. The view must be set with bindGpuImageView
 * before applyFilter. The result comes back through an Rx stream added to the caller's
 * CompositeDisposable, so disposing that container drops the pending callback.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class MoreLightFilter : BaseFilter(30010), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String = "More Light"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        val view = getView() ?: throw IllegalStateException("Please set view first!!!")
        // The group runs its filters in list order, so brightness is raised first and contrast
        // then acts on the brightened pixels.
        subscription.add(
            BitmapUtil.applyGpuFilter(view, GPUImageFilterGroup(arrayListOf<GPUImageFilter>(
                GPUImageBrightnessFilter(0.4f),
                GPUImageContrastFilter(1.4f)
            )), iBitmap.first())
                .applySchedulers()
                .doOnError {
                    onFail.invoke()
                }
                .subscribe({
                    onSuccess.invoke(it)
                }, {})
        )
    }
}
