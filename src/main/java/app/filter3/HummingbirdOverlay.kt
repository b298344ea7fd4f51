/*
 * Blends a decorative overlay onto one photo asynchronously. prepare must run before applyFilter,
 * because emitOverlay reads the stored context and fails the Single without it. applyFilter adds
 * the subscription to the caller's CompositeDisposable and routes the result to onSuccess with the
 * blended bitmap, or to onFail without the cause.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.CollagePreset2

class HummingbirdOverlay : BaseFilter(14029, 14029), CollagePreset2 {
    /**
     * Null until prepare runs; the emission needs it to load overlay resources.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName(): String = "Hummingbirds Overlay"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first bitmap is used; first() throws on an empty list before the Single is
        // built, so onFail is not called then.
        subscription.add(
            createOverlayObservable(iBitmap.first())
                .applySchedulers()
                .subscribe(BitmapSuccessConsumer(onSuccess), ThrowableFailConsumerB(onFail))
        )

    }

    private fun createOverlayObservable(bitmap: Bitmap): Single<Bitmap> =
        Single.create { emitter -> emitOverlay(bitmap, emitter) }

    // Landscape images use the first overlay resource, all others the second one.
    private fun emitOverlay(
        bitmapOrg: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) = context?.let { context ->
        getResourcePaths(context).let { arrayList ->
            if (arrayList.size > 1) {
                // The comparison is strict, so 1200x800 takes the first resource while a square
                // 800x800 takes the second.
                val bitmapOverlay = if (bitmapOrg.width > bitmapOrg.height) {
                    loadResourceBitmap(context, arrayList.first())
                } else {
                    loadResourceBitmap(context, arrayList[1])
                }
                // The overlay is scaled to the photo's exact size before blending; a missing
                // resource and a failed resize both end up null here.
                val bitmapOverlayResize =
                    bitmapOverlay?.let { BitmapUtil.resize(it, bitmapOrg.width, bitmapOrg.height) }
                if (bitmapOverlayResize == null) {
                    emitter.onError(IllegalStateException("Load Resource fail!!!"))
                } else {
                    emitter.onSuccess(BitmapUtil.blendWith(bitmapOverlayResize, bitmapOrg))
                }
            } else {
                // With fewer than two paths there is no fallback; the Single simply fails.
                emitter.onError(IllegalStateException("Load Resource fail!!!"))
            }
        }
    } ?: run {
        emitter.onError(IllegalStateException("Please set Context first!!!"))
    }

    private class BitmapSuccessConsumer<T : Any>(private val callback: (Bitmap) -> Unit) :
        Consumer<T> {
        override fun accept(t: T) {
            handleResult(t as Bitmap)
        }

        private fun handleResult(result: Bitmap) {
            callback.invoke(result)
        }
    }

    private class ThrowableFailConsumer<T : Any>(private val callback: () -> Unit) :
        Consumer<T> {
        override fun accept(t: T) {
            handleError(t as Throwable)
        }

        private fun handleError(throwable: Throwable) {
            callback.invoke()
        }
    }

    private class ThrowableFailConsumerB<T : Any>(private val callback: () -> Unit) :
        Consumer<T> {
        override fun accept(t: T) {
            handleError(t as Throwable)
        }

        /**
         * The throwable is dropped, so callers learn only that the overlay failed, not why.
         */
        private fun handleError(throwable: Throwable) {
            callback.invoke()
        }
    }
}
