/*
 * Produces a blue glow in three chained steps. The first input bitmap is desaturated, then
 * screen-blended with a texture loaded from the first filter path and resized to the input's
 * dimensions, and then blurred and curve-adjusted by a filter config string. flatMap chains the
 * steps so each stage consumes the previous stage's bitmap, and the chain is added to the caller's
 * CompositeDisposable. bindGpuImageView must be called before applyFilter.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class BlueGlowEffect : BaseFilter(14014, 14014), ViewFilter {
    override fun getName(): String {
        return "Blue Glow Effect"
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
        val view =
            getImageView() ?: throw IllegalStateException("Please set view first!!!")
        val context = view.context
        val urls = getFilterPaths(context)
        if (urls.isNotEmpty()) {
            urls.first().let { url ->
                // Scale the filter bitmap to the size of the source image
                val filterBitmap = loadBitmap(context, url)?.let {
                    // The false argument turns off bilinear filtering, so pixels are sampled
                    // nearest-neighbour while resizing.
                    Bitmap.createScaledBitmap(
                        it,
                        iBitmap.first().width,
                        iBitmap.first().height,
                        false
                    )
                }
                filterBitmap?.let { filter ->
                    BitmapUtil.createFilter(filter, GPUImageScreenBlendFilter::class.java)?.let { screenBlendFilter ->
                        // Desaturate, apply the glow filter, then blur and adjust the curves
                        val glowObservable = BitmapUtil.applyFilterConfig(iBitmap.first(), "@adjust saturation 0")
                            .flatMap { BitmapUtil.applyFilter(view, screenBlendFilter, it) }
                            .flatMap {
                                BitmapUtil.applyFilterConfig(
                                    it,
                                    "@adjust blur 0.62 3 @curve B(0, 0)(82, 172)(255, 255)RGB(0, 0)(103, 140)(255, 255)"
                                )
                            }
                        subscription.add(
                            glowObservable.applySchedulers()
                                .doOnError {
                                    // Failures from any stage reach the caller here. The empty
                                    // error handler in subscribe only keeps RxJava from treating
                                    // the error as unhandled.
                                    onFail.invoke()
                                }
                                .subscribe(
                                    { onSuccess.invoke(it) },
                                    { }
                                )
                        )
                        // Returning skips the onFail below, which is reached only when the texture
                        // failed to load or createFilter returned null.
                        return
                    }
                }
            }
            onFail.invoke()
        } else {
            // With no filter paths there is no texture, so the effect fails immediately.
            onFail.invoke()
        }
    }
}
