/*
 * Builds a two-tone preset by mapping the first input bitmap onto a light and a dark color, then
 * raising contrast, and loads the result through BitmapUtil.loadFilteredBitmap. bindGpuImageView
 * hands the view to the base class, and applyFilter later reads currentView from it, so the view
 * must be bound first.
 */
package app.filter.preset

import android.graphics.Bitmap
import android.graphics.Color
import app.filter.BaseFilter
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import app.shader.DualColorFilter
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class DriveMeBerryFilter : BaseFilter(30042), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        super.applyFilter(view)
    }

    override fun getName(): String = "Drive Me Berry"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        DualColorFilter().apply {
            setLightColor(Color.parseColor("#E3D6A9"))
            setDarkColor(Color.parseColor("#6E0348"))
        }.let {
            // Group order matters: the two-tone mapping runs first, then contrast 1.7 acts on its
            // output, so it stretches the tones between the two chosen colors rather than the
            // original ones.
            GPUImageFilterGroup(arrayListOf(it, GPUImageContrastFilter(1.7f)))
        }.also {
            // Only iBitmap.first() is filtered, so an empty list throws NoSuchElementException
            // here. Adding the subscription to the caller's CompositeDisposable lets disposing it
            // cancel a pending load.
            subscription.add(
            BitmapUtil.loadFilteredBitmap(currentView, it, iBitmap.first())
                .ioToMain()
                .doOnError { onFail.invoke() }.subscribe({ result -> onSuccess.invoke(result) }, { })
            )
        }
    }
}
