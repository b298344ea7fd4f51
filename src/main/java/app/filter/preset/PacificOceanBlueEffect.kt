/*
 * Tints the first input bitmap with an overlay image through GPUImage's colour blend filter and
 * shows it in the bound GPUImageView. A capture of the rendered view goes to onSuccess 200 ms
 * later. The overlay is the first name getOverlayNames returns, and when there are no names onFail
 * is called instead. The view must be bound through bindGpuImageView before applyFilter, or it
 * throws.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class PacificOceanBlueEffect :
    BaseFilter(
        30011,
        30010,
    ),
    ViewFilter {
    override fun getName() = "Pacific Ocean Blue"

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        val view = getImageView() ?: throw IllegalStateException("please set context first!!")
        val context = view.context

        val overlayNames = getOverlayNames(context)
        if (overlayNames.isNotEmpty()) {
            // The overlay is stretched to the input's exact size without bilinear filtering. For
            // example, a 1080×1920 input gives a 1080×1920 overlay, whatever the asset's own size.
            // If loadOverlay returns null, this stays null.
            val pacificOceanBlueOverlay =
                loadOverlay(view.context, overlayNames.first())
                    ?.let {
                        Bitmap.createScaledBitmap(
                            it,
                            iBitmap.first().width,
                            iBitmap.first().height,
                            false,
                        )
                    }
            val pacificOceanBlueOverlayEffect =
                pacificOceanBlueOverlay?.let { BitmapUtil.createBitmapFilter(it, jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBlendFilter::class.java) }
            // CENTER_INSIDE fits the whole image inside the view without cropping it.
            view.run {
                setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                setImage(iBitmap.first())
                filter = pacificOceanBlueOverlayEffect
                requestRender()
            }
            // Let the view render before capturing it.
            Handler(Looper.getMainLooper()).postDelayed({ onSuccess(view.capture()) }, 200)
        } else {
            onFail.invoke()
        }
    }

    override fun bindGpuImageView(view: GPUImageView) = setImageView(view)
}
