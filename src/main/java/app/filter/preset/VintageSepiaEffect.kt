/*
 * Gives a sepia look by mapping the first input bitmap between two colours and then raising
 * contrast, all on the bound GPUImageView. A capture of the view goes to onSuccess 200 ms later on
 * the main thread. bindGpuImageView must run before applyFilter, or applyFilter throws.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lanbenix.photoartlab.R
import app.shader.DualColorFilter
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class VintageSepiaEffect :
    BaseFilter(30064),
    ViewFilter {
    override fun getName() = "Vintage Sepia Effect"

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val view = getImageView() ?: throw IllegalStateException("Please set view first!!")
        // Both the dark and light colours are read from colour resources through the view's
        // context on every call.
        val colorMapping =
            DualColorFilter().apply {
                darkColor = ContextCompat.getColor(view.context, R.color.vintage_sepia_dark)
                lightColor = ContextCompat.getColor(view.context, R.color.vintage_sepia_light)
            }
        // The group runs its filters in list order: the colour mapping first, then
        // GPUImageContrastFilter at 1.5. Since 1.0 leaves contrast unchanged, 1.5 pushes the
        // mapped tones further apart.
        val filterGroup =
            jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup(
                listOf(
                    colorMapping,
                    jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter(1.5f),
                ),
            )

        view.run {
            setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            setImage(iBitmap.first())
            filter = filterGroup
            requestRender()
        }
        // Let the view render before capturing it.
        Handler(Looper.getMainLooper()).postDelayed({ onSuccess(view.capture()) }, 200)
    }

    override fun bindGpuImageView(view: GPUImageView) = setImageView(view)
}
