/*
 * Produces a filtered copy of the first input bitmap in the background and reports it through
 * callbacks. applyFilter builds a Single from createObservable, adds its subscription to the
 * caller's CompositeDisposable and sends the result or error to SuccessConsumer or ErrorConsumer.
 * The Single runs ruleString through CGE's multiple-effects filter and, when a texture loads,
 * merges that texture with the output. prepare must run before the Single is subscribed, or it
 * fails with an error.
 */
package app.filter

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import org.wysaid.nativePort.CGENativeLibrary
import io.reactivex.rxjava3.functions.Consumer

class MultiEffectFilter(
    private val sketchId: Int,
    private val ruleString: String
) : BaseFilter(sketchId, sketchId), CollagePreset2 {

    /**
     * Stays null until prepare runs; createObservable reads it when the Single is subscribed, not
     * when it is built.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName() = sketchId.toString()

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first bitmap is used; an empty list makes first() throw here on the caller's
        // thread, before onFail can run.
        subscription.add(
            createObservable(iBitmap.first())
                .applySchedulers()
                .subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onFail))
        )
    }

    private fun createObservable(bitmapOrigin: Bitmap) = Single.create<Bitmap> { emitter ->
        context?.let {
            val texPaths = getImagePaths(it)
            // An empty path list fails the Single rather than filtering without a texture.
            if (texPaths.isNotEmpty()) {
                val width = bitmapOrigin.width
                val height = bitmapOrigin.height
                // Texture is rotated to landscape when the source image is wider than tall
                var texBitmap =
                    loadBitmap(it, texPaths.first())?.run {
                        if (width > height) BitmapUtil.rotateBitmap(this, -90f) else this
                    }?.run {
                        // For a 1200x800 source, the texture is rotated by -90 degrees and then
                        // stretched without filtering to exactly 1200x800, so it matches the
                        // filtered output pixel for pixel.
                        Bitmap.createScaledBitmap(
                            this, width, height, false
                        )
                    }
                // The filter runs even when the texture did not load; in that case the plain
                // filtered result is emitted.
                var bitmap =
                    CGENativeLibrary.filterImage_MultipleEffects(bitmapOrigin, ruleString, 1f)
                texBitmap?.run {
                    BitmapUtil.mergeBitmaps(this, bitmap)
                }?.run {
                    // This is reached only when mergeBitmaps returns non-null; otherwise the
                    // unmerged filtered bitmap is kept.
                    bitmap = this
                }
                emitter.onSuccess(bitmap)
            } else {
                emitter.onError(IllegalStateException("Load Resource Fail!!!"))
            }
        } ?: emitter.onError(IllegalStateException("Please set context first!!!"))
    }

    private class SuccessConsumer(
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }

    /**
     * The Throwable is dropped, so callers cannot tell a missing context from a load or native
     * failure.
     */
    private class ErrorConsumer(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail()
        }
    }
}
