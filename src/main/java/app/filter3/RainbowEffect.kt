/*
 * Builds the result lazily inside a Single: when subscribed, it picks one of two resource bitmaps
 * by the input's orientation, scales it to the input's size and merges it with the input through
 * BitmapUtil. prepare must supply the Context first. Any error from the Single calls onFail
 * through doOnError. The subscribe-level error consumer wraps a no-op, so the error is handled
 * without calling onFail a second time.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.CollagePreset2

class RainbowEffect : BaseFilter(14016, 14016), CollagePreset2 {
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName(): String = "Rainbow Photo Effect"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // iBitmap must not be empty. first() is evaluated here, before any scheduler is applied.
        subscription.add(
            applySchedulers(createEffectSource(iBitmap.first()))
                .doOnError(RainbowSubscribeErrorHandler(onFail))
                .subscribe(RainbowSuccessHandler(onSuccess), RainbowErrorHandler {})
        )
    }

    /**
     * Nothing runs until subscription. Every failure, whether the context is missing, the
     * resources are too few or a bitmap is null, is signalled through e.onError, so doOnError in
     * applyFilter is the one path to onFail.
     */
    private fun createEffectSource(bitmapOrigin: Bitmap): Single<Bitmap> =
        Single.create { e ->
            context?.run {
                val resPaths = loadResourcePaths(this)
                // At least two paths are needed because non-landscape images read resPaths[1]. For
                // example, a 1200x800 image takes the first path, while an 800x800 image is not
                // wider than tall and takes the second.
                if (resPaths.size > 1) {
                    // Landscape images use the first resource, all others the second
                    val rainbow = when (bitmapOrigin.width > bitmapOrigin.height) {
                        true -> loadBitmap(this, resPaths.first())
                        else -> loadBitmap(this, resPaths[1])
                    }
                    // If the loaded bitmap or the merge result is null, the chain falls through
                    // the ?: to the load-failure error.
                    rainbow?.let {
                        // The resource is scaled to the input's exact width and height, so both
                        // bitmaps given to mergeBitmaps have the same dimensions.
                        BitmapUtil.mergeBitmaps(
                            BitmapUtil.scaleBitmap(it, bitmapOrigin.width, bitmapOrigin.height),
                            bitmapOrigin
                        )
                    }?.let {
                        e.onSuccess(it)
                    } ?: e.onError(IllegalStateException("Load Resource Fail!!!"))
                } else {
                    e.onError(IllegalStateException("Load Resource Fail!!!"))
                }
            } ?: e.onError(IllegalStateException("Please set context first!!!"))
        }

    private class RainbowSubscribeErrorHandler(private val onFail: () -> Unit) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class RainbowSuccessHandler(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }

    private class RainbowErrorHandler(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
