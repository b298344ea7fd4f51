/*
 * Renders a photo through a three-stage GPU filter chain: a multiply blend with a bitmap loaded
 * from this filter's assets, then extra contrast, then a small brightness lift. BitmapUtil does
 * the render under the app's scheduler setup. The resulting disposable joins the caller's
 * CompositeDisposable, and the result or failure goes to the callbacks. A view must be set before
 * applyFilter runs.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class DramaticSunsetFilter : BaseFilter(30027, 30002), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        applyFilter(view)
    }

    override fun getName(): String
        = "Dramatic Sunset"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws IllegalStateException when no view has been set, so the view must be bound before
        // this call.
        val view = this.view ?: error("Please set view first!!!")

        val assets = listAssets(view.context)
        // With no assets listed, onFail is called.
        if (assets.isNotEmpty()) {
            // Only the first listed asset is used; if loading it yields null, the elvis below
            // calls onFail instead of rendering.
            loadBitmap(view.context, assets.first())?.let {
                GPUImageFilterGroup(
                    arrayListOf(
                        BitmapUtil.createFilter(it, GPUImageMultiplyBlendFilter::class.java),
                        GPUImageContrastFilter(1.5f),
                        GPUImageBrightnessFilter(0.1f)
                    )
                )
            }?.let { filter ->
                subscription.add(
                    BitmapUtil.renderFilter(view, filter, iBitmap.first())
                        .applySchedulers()
                        .doOnError { onFail() }
                        .subscribe({ onSuccess(it) }, { })
                )
            } ?: onFail()
        } else {
            onFail()
        }
    }

}
