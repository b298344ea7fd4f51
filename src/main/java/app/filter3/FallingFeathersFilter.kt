/*
 * Produces a feathers overlay effect on the first input bitmap. prepare must run first to store a
 * Context, or applyFilter throws. applyFilter uses that context to load the bitmap at the first
 * resource path and scales it to the input's size. It then runs a filter string on the input and
 * blends the scaled overlay onto the result. Success or failure is reported through the callbacks,
 * and the work is added to the caller's CompositeDisposable.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.CollagePreset2
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single

class FallingFeathersFilter : BaseFilter(14020, 14020), CollagePreset2 {
    override fun getName(): String
        = "Falling Feathers Overlay"

    /**
     * Set only by prepare. While it is still null, applyFilter treats the call as a usage error
     * rather than a normal failure.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }


    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val c = context
        if (c != null) {
            // Only the first path is used. An empty list, or an overlay that fails to load or
            // resize, ends in onFail instead of an exception.
            val resourcePaths = getResourcePaths(c)
            if (resourcePaths.isNotEmpty()) {
                val overlayBitmap = loadBitmap(
                    c, resourcePaths.first()
                )

                val resFilterBitmap = if (overlayBitmap != null) {
                    // Only the first input bitmap is read, so an empty list throws
                    // NoSuchElementException from first().
                    BitmapUtil.resizeBitmap(overlayBitmap, iBitmap.first().width, iBitmap.first().height)
                } else {
                    null
                }
                if (resFilterBitmap != null) {
                    // The filter string runs before the blend, so it changes only the input image
                    // and never the overlay.
                    val effectObserver = BitmapUtil.applyFilter(
                        iBitmap.first(),
                        "@vigblend mix 0 150 200 50 100 0.33 0.21 0.5 0.5 3 "
                    ).flatMap { bitmap -> createBlendObservable(bitmap, resFilterBitmap) }
                    subscription.add(
                        effectObserver.applySchedulers()
                            .subscribe(
                                { result -> onSuccess(result) },
                                { onFail() }
                            )
                    )
                } else {
                    onFail()
                }
            } else {
                onFail()
            }
        } else {
            // Missing context throws synchronously instead of calling onFail.
            throw IllegalStateException("Please set context first!!")
        }
    }

    // Blends the resized overlay resource (overlay) onto the filtered bitmap.
    private fun createBlendObservable(bitmap: Bitmap, overlay: Bitmap): Single<Bitmap> {
        // Because the blend runs inside Single.create, an exception from blendBitmap is routed to
        // the subscriber's error callback and then to onFail.
        return Single.create<Bitmap> { e ->
            e.onSuccess(BitmapUtil.blendBitmap(overlay, bitmap))
        }
    }
}
