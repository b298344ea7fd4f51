/*
 * Builds a peeling-paint look for the first input bitmap. It picks portrait or landscape textures,
 * scales them to the photo, runs a multiply-blend pass on the bound GPUImageView, then combines
 * that output with the background texture. bindGpuImageView must be called before applyFilter,
 * because applyFilter needs the view for both the resources and the GPU pass. Results come back
 * through the onSuccess and onFail callbacks, and the work is added to the caller's
 * CompositeDisposable so it can be disposed.
 */
package app.filter3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMultiplyBlendFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView

class PeelingWallPaintEffect: BaseFilter(0), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setupView(view)
    }

    override fun getName(): String {
        return "Peeling Wall Paint"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // A missing view throws IllegalStateException right here, so onFail is not called in that
        // case.
        val view = checkNotNull(view) { "Please set view first!!!" }

        // Square inputs count as portrait: a 1080x1080 photo gets the vertical background.
        val background = if (iBitmap.first().width <= iBitmap.first().height) {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.peeling_wall_paint_background)
        } else {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.peeling_wall_paint_horizantal_background)
        }

        // Scaling to the exact input size keeps the texture aligned pixel for pixel with the
        // photo.
        val resizedBackground = BitmapUtil.resizeBitmap(background, iBitmap.first().width, iBitmap.first().height)

        // Uses the same orientation test as the background, so both textures always match.
        val paint = if (iBitmap.first().width <= iBitmap.first().height) {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.peeling_wall_paint)
        } else {
            BitmapFactory.decodeResource(view.context.resources, R.drawable.peeling_wall_paint_horizantal)
        }

        val resizedPaint = BitmapUtil.resizeBitmap(paint, iBitmap.first().width, iBitmap.first().height)
        val paintFilter = BitmapUtil.applyFilter(resizedPaint, GPUImageMultiplyBlendFilter::class.java)

        subscription.add(
            BitmapUtil.applyEffect(view, paintFilter, iBitmap.first())
                .applySchedulers()
                .subscribe({
                    // The background blend runs only after the GPU pass emits its result.
                    val result = BitmapUtil.blendResult(resizedBackground, it!!)
                    onSuccess.invoke(result)
                }, {
                    // The error is dropped, since onFail carries no details.
                    onFail.invoke()
                })
        )
    }
}
