/*
 * Produces the "Fully Flared" look by loading an overlay image from the first path that getPaths
 * returns and resizing it to the first input bitmap. It then wraps the overlay in a GPUImage
 * screen-blend filter and renders it asynchronously through the bound GPUImageView. Results come
 * back only through the onSuccess and onFail callbacks. A view must be bound through
 * bindGpuImageView before applyFilter runs.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class FullyFlaredEffect : BaseFilter(14025, 14025), ViewFilter {

    override fun getName(): String = "Fully Flared"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // With no bound view this throws instead of calling onFail, so callers must bind first.
        view?.let { view ->
            val paths = getPaths(view.context)
            if (paths.isNotEmpty()) {
                // Only the first path is used, and only the first input bitmap, so a 4000x3000
                // photo gets a 4000x3000 overlay and both blend layers share one size.
                val filter = loadBitmap(view.context, paths.first())?.let {
                    BitmapUtil.scaleBitmap(
                        it,
                        iBitmap.first().width,
                        iBitmap.first().height
                    )
                }?.let {
                    BitmapUtil.createFilter(
                        it,
                        GPUImageScreenBlendFilter::class.java
                    )
                }
                // The filter is null when loading, scaling or filter creation yields null, and
                // that case goes to onFail rather than rendering.
                if (filter != null) {
                    // Adding the disposable lets the caller cancel the pending render by clearing
                    // or disposing the shared CompositeDisposable.
                    subscription.add(
                        BitmapUtil.createFilterObservable(view, filter, iBitmap.first())
                            .applySchedulers()
                            .subscribe(
                                { result -> onSuccess.invoke(result) },
                                { onFail.invoke() }
                            )
                    )
                } else {
                    onFail.invoke()
                }
            } else {
                onFail.invoke()
            }
        } ?: throw IllegalStateException("Please set view first!!!")
    }

    /**
     * Binding goes through the base applyFilter(view) overload, and the bitmap overload above
     * needs that view to be present.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        applyFilter(view)
    }
}
