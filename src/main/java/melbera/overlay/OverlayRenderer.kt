/*
 * Composites an overlay resource onto the first input bitmap and delivers the result
 * asynchronously through an RxJava Single to the given success or failure callback. prepare must
 * store a context before the Single runs, or it fails. The overlay is picked by the bitmap's
 * orientation, both layers can be rescaled to a 1080-pixel width, and the base may first go
 * through a CGE multi-effect rule. The base is drawn plainly, then the overlay is drawn on top
 * with the optional PorterDuff mode.
 */
package melbera.overlay

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.wysaid.nativePort.CGENativeLibrary
import io.reactivex.rxjava3.core.Single

/**
 * Renders an overlay resource on top of a bitmap, optionally filtered and blended with [mode].
 */
class OverlayRenderer(
    idOverlay: Int,
    private val mode: PorterDuff.Mode? = null,
    private val ruleString: String? = null,
    private val isResizeByFrame: Boolean = false
) : BaseFilter(idOverlay, idOverlay), CollagePreset2 {

    /**
     * Read when the Single runs, not when applyFilter is called; it stays null until prepare sets
     * it.
     */
    private var context: Context? = null

    final override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first bitmap is used, so the list must not be empty.
        subscription.add(
            iBitmap.first()
                .createOverlay(ruleString)
                .applySchedulers()
                .subscribe(
                    OnSuccessConsumer(onSuccess),
                    OnFailConsumer(onFail)
                )
        )
    }

    private fun Bitmap.createOverlay(ruleString: String?): Single<Bitmap> {
        val origin = this
        return Single.create { emitter ->
            val context = context
            if (context != null) {
                val listResourceName = getResourceNames(context)
                // At least three names are needed: index 0 is for landscape, 1 for portrait and 2
                // for square. Fewer names end in onError.
                if (listResourceName.size > 2) {
                    // Pick the resource matching the orientation: landscape, portrait or square
                    val id = when {
                        origin.width > origin.height -> listResourceName.first()
                        origin.width < origin.height -> listResourceName[1]

                        // height = width
                        else -> listResourceName[2]
                    }
                    val resourceBitmap = loadResource(context, id)
                    var targetWidth = origin.width
                    var targetHeight = origin.height
                    // The target size only changes when the resource loads. If it fails to load,
                    // the base is still scaled, but to its own size, and no overlay is drawn.
                    val bitmapOverlay = resourceBitmap?.let {
                        if (isResizeByFrame) {
                            // The aspect ratio is kept with integer division. For example,
                            // 2000x1500 gives 1080 * 1500 / 2000 = 810, so the target is 1080x810.
                            targetHeight = 1080 * origin.height / origin.width
                            targetWidth = 1080
                        }
                        BitmapUtil.scaleBitmap(it, targetWidth, targetHeight)
                    }

                    // Scaling the base as well makes it line up with the overlay at (0, 0).
                    val originBitmap = if (isResizeByFrame) {
                        Bitmap.createScaledBitmap(origin, targetWidth, targetHeight, false)
                    } else {
                        origin
                    }
                    val filteredOrigin =
                        ruleString?.let { CGENativeLibrary.filterImage_MultipleEffects(originBitmap, it, 1.0f) }
                    val destBitmap =
                        Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(destBitmap)
                    val paint = Paint()
                    // The paint is only used for the overlay, so the mode controls how the overlay
                    // combines with the base drawn underneath.
                    mode?.run {
                        paint.xfermode = PorterDuffXfermode(this)
                    }
                    // Falls back to the unfiltered base when there is no rule or the filter
                    // returns null.
                    filteredOrigin?.let {
                        canvas.drawBitmap(it, 0f, 0f, null)
                    } ?: canvas.drawBitmap(originBitmap, 0f, 0f, null)

                    bitmapOverlay?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
                    emitter.onSuccess(destBitmap)
                } else {
                    emitter.onError(IllegalStateException("Load resource fail!"))
                }
            } else {
                emitter.onError(IllegalStateException("Please set context first!!!"))
            }
        }
    }

    private class OnSuccessConsumer<T : Any>(private val callback: (Bitmap) -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            onResult(t as Bitmap)
        }

        private fun onResult(result: Bitmap) {
            callback(result)
        }
    }

    /**
     * The throwable is dropped, so onFail cannot tell a missing context from a missing resource.
     */
    private class OnFailConsumer<T : Any>(private val callback: () -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            onError(t as Throwable)
        }

        private fun onError(throwable: Throwable) {
            callback()
        }
    }

    final override fun getIdString(): String {
        return id.toString()
    }

    final override fun prepare(context: Context) {
        this.context = context
    }
}
