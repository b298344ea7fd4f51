/*
 * Builds a square collage: each input photo is scaled to a third of the canvas width and placed in
 * row-major order on a 3x3 grid, then the first frame resource is drawn over the grid. prepare
 * must run first to store the Context. applyFilter wraps the work in a Single, runs it through
 * applySchedulers, and adds the subscription to the caller's CompositeDisposable. Results and
 * failures go to the callbacks through the two small consumer classes.
 */
package app.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class CollageFilter : BaseFilter(17001, 17001), CollagePreset2 {
    private var context: Context? = null

    override fun getImageCount() = 9

    override fun getName() = "My 2022"

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        subscription.add(
            buildObservable(iBitmap).applySchedulers()
                .subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onFail))
        )
    }

    private fun buildObservable(iBitmap: List<Bitmap>): Single<Bitmap> = Single.create<Bitmap> { emitter ->
        context?.also {
            val resList = getResourceList(it)
            if (resList.isNotEmpty()) {
                val bg = loadBitmap(it, resList.first())
                if (bg != null) {
                    // The canvas is the frame's width on both sides, so the frame's height is
                    // ignored; a 1080-wide frame gives a 1080x1080 canvas with 360-pixel cells.
                    val canvasBitmap = Bitmap.createBitmap(bg.width, bg.width, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(canvasBitmap)
                    // Photos go into a 3x3 grid, the frame is drawn over them afterwards
                    for (i in iBitmap.indices) {
                        // Index i maps to column i % 3 and row i / 3, so index 4 lands at (w/3,
                        // w/3).
                        drawTile(
                            (i % 3) * canvasBitmap.width / 3f,
                            (i / 3) * canvasBitmap.width / 3f,
                            iBitmap[i],
                            canvasBitmap,
                            canvas
                        )
                    }
                    canvas.drawBitmap(bg, 0f, 0f, null)
                    // Only canvasBitmap is emitted, so the frame can be recycled once it is drawn.
                    bg.recycle()
                    emitter.onSuccess(canvasBitmap)
                } else {
                    emitter.onError(IllegalStateException("Load Resource Fail!!!"))
                }
            } else {
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
            }
        } ?: emitter.onError(IllegalStateException("Please set context first!!!"))
    }

    private fun drawTile(left: Float, top: Float, tile: Bitmap, bg: Bitmap, canvas: Canvas) {
        // toInt truncates, so a 1000-wide canvas gets 333-pixel tiles and leaves a one-pixel strip
        // at the right and bottom edges.
        val tileBitmap = BitmapUtil.resize(tile,  (bg.width / 3f).toInt(),  (bg.width / 3f).toInt())
        canvas.drawBitmap(tileBitmap, left, top, null)
        tileBitmap.recycle()
    }

    private class SuccessConsumer(private val callback: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            callback(t)
        }
    }

    /**
     * The Throwable is dropped, so onFail cannot tell a missing context from a failed resource
     * load.
     */
    private class ErrorConsumer(private val callback: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            callback()
        }
    }
}
