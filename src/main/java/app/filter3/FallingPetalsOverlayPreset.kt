/*
 * Builds a "falling petals" look by laying an overlay picture over a colour-curve-adjusted copy of
 * the first input bitmap. prepare must run before applyFilter, because the overlay is loaded from
 * the stored Context. Otherwise applyFilter throws IllegalStateException. applyFilter zips two
 * Singles: the overlay, chosen by orientation and scaled to the input size, and the curve-filtered
 * photo. Combiner pairs them in that order, and SuccessConsumer merges the pair into one bitmap
 * for onSuccess. Any error from either source reaches ErrorConsumer, which calls onFail, and the
 * subscription is added to the caller's CompositeDisposable.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer

class FallingPetalsOverlayPreset : BaseFilter(14019, 14019), CollagePreset2 {
    /**
     * Stays null until prepare is called, and applyFilter fails fast while it is null.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName(): String = "Falling Petals Overlay"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Copying the mutable property into a local lets the compiler smart-cast it to non-null
        // after checkNotNull.
        val context = context
        checkNotNull(context) { "Please set view first!!!" }
        // zip emits only when both sources succeed, and an error from either goes to the error
        // consumer. Source order fixes the Pair order: the overlay comes first and the filtered
        // photo second.
        val processOb =
            Single.zip(
                createOverlaySource(iBitmap.first(), context),
                BitmapUtil.applyFilter(
                    iBitmap.first(),
                    "@curve R(0, 0)(97, 132)(255, 255)G(0, 0)(130, 137)(255, 255)B(0, 0)(129, 137)(255, 255)RGB(0, 0)(114, 125)(255, 255)"
                ),
                Combiner
            ).applySchedulers()
        // Registering with the caller's CompositeDisposable lets the caller cancel the work by
        // disposing it.
        subscription.add(
            processOb
                .subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onFail))
        )
    }

    /**
     * The Single fails when fewer than two overlay resources come back, or when loading or scaling
     * gives null.
     */
    fun createOverlaySource(bitmap: Bitmap, context: Context): Single<Bitmap> {
        return Single.create { emitter ->
            val resourceUris = getRandomOverlay(context)
            if (resourceUris.size > 1) {
                // The overlay is picked by the image's orientation
                var overlayBitmap = if (bitmap.width <= bitmap.height) {
                    // Width equal to height takes this branch, so a 1080x1080 image uses the first
                    // resource.
                    getOverlayBitmap(context, resourceUris[0])
                } else {
                    getOverlayBitmap(context, resourceUris[1])
                }
                // The overlay is resized to the input's exact size, for example 4000x3000. A null
                // load stays null and is reported below.
                overlayBitmap = overlayBitmap?.let {
                    BitmapUtil.scaleBitmap(
                        it,
                        bitmap.width,
                        bitmap.height
                    )
                }
                overlayBitmap?.run { emitter.onSuccess(this) }
                    ?: run { emitter.onError(IllegalStateException("Load Resource Fail!!!")) }
            } else {
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
            }
        }
    }

    private object Combiner : BiFunction<Bitmap, Bitmap, Pair<Bitmap, Bitmap>> {
        override fun apply(t1: Bitmap, t2: Bitmap): Pair<Bitmap, Bitmap> {
            return Pair(t1, t2)
        }
    }

    private class SuccessConsumer(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        Consumer<Pair<Bitmap, Bitmap>> {
        override fun accept(t: Pair<Bitmap, Bitmap>) {
            // This merges the scaled overlay (first) with the curve-adjusted photo (second),
            // following the zip source order.
            onSuccess(BitmapUtil.mergeBitmaps(t.first, t.second))
        }
    }

    /**
     * The throwable is ignored, so callers only learn that the work failed, not why.
     */
    private class ErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class FailConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
