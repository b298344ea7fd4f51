/*
 * Tones the first input bitmap by mapping it onto two resource colors, then raising contrast and
 * cutting saturation, all rendered on the bound GPUImageView. applyFilter needs a view bound
 * through bindGpuImageView; it sets the image and filter group on that view, requests a render and
 * posts a delayed capture to the main looper that feeds onSuccess.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import app.shader.DualColorFilter
import com.lanbenix.photoartlab.R
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import androidx.core.content.ContextCompat

class SepiaInBlueFilter : BaseFilter(30029), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        super.applyFilter(view)
    }

    override fun getName(): String = "Sepia in Blue"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws if no view was bound, before any resource color is read.
        val view = currentView ?: throw IllegalStateException("please set context first!!")
        // Both colors are read through the view's context, so they follow the app's color
        // resources and can vary with configuration qualifiers.
        val dualColorFilter = DualColorFilter().apply {
            setLightColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.sepia_in_blue_light
                )
            )
            setDarkColor(
                ContextCompat.getColor(
                    view.context,
                    R.color.sepia_in_blue_dark
                )
            )
        }
        view.run {
            setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            setImage(iBitmap.first())
            // The two-tone mapping runs first; contrast 1.5 then widens the gap between the mapped
            // tones, and saturation 0.2 (1.0 leaves color unchanged, 0 is gray) pulls the result
            // most of the way toward gray, leaving a faint tint.
            filter = GPUImageFilterGroup(
                arrayListOf(dualColorFilter, GPUImageContrastFilter(1.5f), GPUImageSaturationFilter(0.2f))
            )
            requestRender()
            // Capture the rendered result after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                // The posted callback holds the view and onSuccess until it fires on the main
                // thread after 200 ms.
                onSuccess.invoke(view.capture())
            }, 200)
        }
    }
}
