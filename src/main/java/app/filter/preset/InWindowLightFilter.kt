/*
 * Overlays a bitmap from this filter's assets onto a photo with a GPU multiply blend and no
 * further adjustment. The first asset is loaded, BitmapUtil wraps it in a blend filter, and that
 * filter is rendered against the first input bitmap. The disposable is added to the caller's
 * composite so the work can be cancelled.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class InWindowLightFilter : BaseFilter(30004, 30005), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        applyFilter(view)
    }

    override fun getName(): String
        = "In the Window Light"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = this.view
            ?: error("Please set view first!!!")

        val assets = listAssets(view.context)
        // An empty asset list calls onFail.
        if (assets.isNotEmpty()) {
            // A null from loadBitmap skips rendering and falls through to onFail.
            loadBitmap(view.context, assets.first())?.let {
                BitmapUtil.createFilter(it, GPUImageMultiplyBlendFilter::class.java)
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
