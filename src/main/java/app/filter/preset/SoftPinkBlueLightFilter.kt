/*
 * Applies a color lookup table to the first input bitmap. The table image is loaded from the first
 * resource name the base class reports, wrapped in a GPUImageLookupFilter and rendered through
 * BitmapUtil. If there is no resource name or no loadable bitmap, the method calls onFail instead.
 */
package app.filter.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class SoftPinkBlueLightFilter : BaseFilter(30065, 30015), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        super.applyFilter(view)
    }

    override fun getName(): String = "Soft Pink-Blue Light"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = currentView ?: throw IllegalStateException("Please set view first!!!")
        // Only the first resource name is used; an empty list skips the block and reaches the
        // outer onFail.
        getResourceNames(view.context).takeIf { it.isNotEmpty() }?.run {
            // A null from loadBitmap or getFilter falls through to the inner onFail.
            loadBitmap(view.context, this.first())?.let { bitmap ->
                BitmapUtil.getFilter(bitmap, GPUImageLookupFilter::class.java)
            }?.let {
                // On this path the Rx chain reports the outcome. The elvis after this block only
                // fires when an earlier step yields null, because subscription.add returns a
                // non-null Boolean.
                subscription.add(
                BitmapUtil.loadFilteredBitmap(view, it, iBitmap.first())
                    .ioToMain()
                    .doOnError { onFail.invoke() }
                    .subscribe({ bitmap -> onSuccess.invoke(bitmap) }, { })
                )
            } ?: onFail.invoke()
        } ?: onFail.invoke()

    }
}
