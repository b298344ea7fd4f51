/*
 * Gives a photo a black-and-white look. The first input bitmap goes through a grayscale GPU pass,
 * then an overlay blend with a texture loaded from the first filter path. bindGpuImageView must
 * run first, since both passes render through the view it stores. Results and failures reach the
 * caller only through the onSuccess and onFail callbacks.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class BlackAndWhiteEffect : BaseFilter(14002, 14002), ViewFilter {
    override fun getName(): String {
        return "Black and White Photo Effect "
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setImageView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws instead of calling onFail when no view was bound, so a missing bindGpuImageView
        // call reaches the caller as an exception.
        val view =
            getImageView() ?: throw IllegalStateException("Please set view first!!")
        val context = view.context
        val urls = getFilterPaths(context)
        // With no filter paths there is no texture to blend, so the call fails at once. Only the
        // first path is ever used.
        if (urls.isNotEmpty()) {
            urls.first().let { url ->
                loadBitmap(context, url)?.let { filterBitmap ->
                    val gpuFilter = BitmapUtil.createFilter(
                        filterBitmap, GPUImageOverlayBlendFilter::class.java
                    )
                    // First pass with the base filter, then the filter built from the loaded bitmap
                    subscription.add(
                        BitmapUtil.applyFilter(view, GPUImageGrayscaleFilter(), iBitmap.first())
                            .flatMap { BitmapUtil.applyFilter(view, gpuFilter, it) }
                            .applySchedulers()
                            .subscribe(
                                { onSuccess.invoke(it) },
                                { onFail.invoke() }
                            )
                    )
                } ?: kotlin.run {
                    // Reached when the texture bitmap could not be loaded from the first path.
                    onFail.invoke()
                }
            }
        } else {
            onFail.invoke()
        }
    }
}
