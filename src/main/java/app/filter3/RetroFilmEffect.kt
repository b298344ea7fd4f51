/*
 * Produces a retro film look in three stages: it blends an orientation-specific resource image
 * over the first input, multiply-blends a mask resource on a bound GPUImageView, then applies a
 * curve and saturation script. bindGpuImageView must be called first, because applyFilter reads
 * the view both for its Context and for the GPU pass. All three resources are scaled to the
 * input's exact size so the pixel blends line up. A missing view throws, while missing resources
 * or a failed GPU pass end in onFail.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import org.wysaid.nativePort.CGENativeLibrary

class RetroFilmEffect : BaseFilter(14003, 14003), ViewFilter {
    override fun getName(): String
        = "Retro Film Effect"

    override fun bindGpuImageView(view: GPUImageView) {
        attachView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // A missing view is thrown as an exception to the caller rather than reported through
        // onFail.
        val view = currentView() ?: throw IllegalStateException("Please set view first!!!")
        val list = getResourceNames(view.context)
        // At least three names are needed, because the mask is list[0] and the overlays are
        // list[1] and list[2].
        if (list.size > 2) {
            // Passing false to createScaledBitmap turns off bilinear filtering when stretching the
            // mask to the input size.
            val maskResource = loadResourceBitmap(view.context, list.first())?.let { inputBitmap ->
                Bitmap.createScaledBitmap(
                    inputBitmap, iBitmap.first().width, iBitmap.first().height, false
                )
            }

            // Landscape inputs use the second resource, portrait inputs the third
            val lutBitmap =
                if (iBitmap.first().width > iBitmap.first().height) loadResourceBitmap(
                    view.context,
                    list[1]
                )?.let { inputBitmap ->
                    Bitmap.createScaledBitmap(
                        inputBitmap, iBitmap.first().width, iBitmap.first().height, false
                    )
                } else
                    loadResourceBitmap(view.context, list[2])?.let { inputBitmap ->
                        Bitmap.createScaledBitmap(
                            inputBitmap, iBitmap.first().width, iBitmap.first().height, false
                        )
                    }
            // If any of the needed bitmaps failed to load, the GPU stage is skipped and onFail is
            // called once.
            if (lutBitmap != null && maskResource != null) {
                // This CPU blend runs on the calling thread; only the GPU multiply blend and what
                // follows go through applySchedulers.
                val blendBitmap = BitmapUtil.blendWithOrigin(lutBitmap, iBitmap.first())
                subscription.add(
                    BitmapUtil.createFilteredObservable(
                        view, BitmapUtil.createFilter(
                            maskResource,
                            GPUImageMultiplyBlendFilter::class.java
                        ), blendBitmap
                    ).applySchedulers()
                        .subscribe({ bitmap ->
                            onSuccess(
                                CGENativeLibrary.filterImage_MultipleEffects(
                                    bitmap,
                                    "@curve R(0, 0)(97, 135)(255, 255)G(0, 0)(103, 143)(255, 255)B(0, 0)(124, 127)(255, 255)RGB(0, 0)(103, 113)(255, 255) @adjust saturation 0.7 ",
                                    1.0f
                                )
                            )
                        }, {
                            // Errors from the GPU pass or from the native script in the success
                            // callback both end here with the throwable dropped.
                            onFail()
                        })
                )
            } else {
                onFail()
            }
        } else {
            onFail()
        }
    }
}
