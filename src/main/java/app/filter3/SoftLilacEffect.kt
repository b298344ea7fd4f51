/*
 * Builds a soft lilac look on a bound GPUImageView in three stages. An orientation-matched asset
 * is resized to the input and soft-light blended on the GPU, SoftLilacMapper then applies a colour
 * config, and a third asset scaled to the input size is overlaid on the result. bindGpuImageView
 * must be called first, or applyFilter throws IllegalStateException instead of calling onFail. A
 * missing asset or an error in the chain reports through onFail.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class SoftLilacEffect : BaseFilter(14005, 14005), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun getName(): String {
        return "Soft Lilac"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // This runs before the view check, so it is called even when no view is bound and the
        // method then throws.
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        getGpuImageView()?.let { iv ->
            val effectBitmaps = getEffectsBitmapList(iv.context)
            // At least three assets are needed, indexes 0 and 1 for the blend and index 2 for the
            // overlay; fewer ends in onFail.
            if (effectBitmaps.size > 2) {
                // Portrait images use the first asset, landscape ones the second
                var effectBitmap = if (iBitmap.first().width < iBitmap.first().height)
                    // A square input such as 1000×1000 fails width < height, so it gets the
                    // second, landscape asset.
                    getBitmapFromAssets(iv.context, effectBitmaps.first())
                else getBitmapFromAssets(iv.context, effectBitmaps[1])
                val filterBitmap = effectBitmap?.let {
                    // The blend layer is stretched to the exact input size, e.g. 1080×1920, so it
                    // covers the whole image.
                    BitmapUtil.resizeBitmap(it, iBitmap.first().width, iBitmap.first().height)
                }
                val filter = filterBitmap?.let {
                    BitmapUtil.createFilter(it, GPUImageSoftLightBlendFilter::class.java)
                }
                // The overlay asset is scaled separately with filtering off (the false flag),
                // again to the input's width and height.
                val effectBitmap2 = getBitmapFromAssets(iv.context, effectBitmaps[2])
                val scaledEffectBitmap2 = effectBitmap2?.let { bitmap ->
                    Bitmap.createScaledBitmap(
                        bitmap,
                        iBitmap.first().width,
                        iBitmap.first().height,
                        false
                    )
                }
                // If any earlier step yields null, for example an undecodable asset, nothing is
                // emitted except onFail.
                if (filter != null && scaledEffectBitmap2 != null) {
                    // The order is GPU blend, then the colour config, then the overlay inside the
                    // success callback, with scaledEffectBitmap2 passed as the first argument.
                    subscription.add(
                        BitmapUtil.applyGpuFilter(iv, filter, iBitmap.first())
                            .flatMap(SoftLilacMapper)
                            .applySchedulers()
                            .subscribe(
                                { bitmap ->
                                    onSuccess.invoke(
                                        BitmapUtil.overlayBitmap(scaledEffectBitmap2, bitmap)
                                    )
                                },
                                { onFail.invoke() }
                            )
                    )
                } else {
                    onFail.invoke()
                }
            } else {
                onFail.invoke()
            }
        } ?: kotlin.run { throw IllegalStateException("Please set view first!!!") }
    }
}
