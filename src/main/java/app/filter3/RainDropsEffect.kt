/*
 * Runs an image filter in two steps: prepare stores a Context, then applyFilter uses it to load
 * the first resource bitmap and passes that bitmap with the first input image to
 * BitmapUtil.blendWithOverlay. The emitted bitmap goes to onSuccess, and any failure goes to
 * onFail. prepare must be called before applyFilter, or every call fails at once.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.CollagePreset2

class RainDropsEffect : BaseFilter(14009, 14009), CollagePreset2 {
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName(): String = "Rain Drops"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // If the context is missing, there are no resource paths or the bitmap fails to load,
        // onFail is called synchronously and nothing is added to subscription.
        val context = context ?: return onFail()
        val resPaths = loadResourcePaths(context)
        if (resPaths.isEmpty()) return onFail()

        val res = loadBitmap(context, resPaths.first()) ?: return onFail()
        // Adding the subscription to the caller's CompositeDisposable lets the caller dispose
        // pending work. iBitmap must not be empty, because first() throws on an empty list.
        subscription.add(
            applySchedulers(BitmapUtil.blendWithOverlay(context, iBitmap.first(), res))
                .subscribe(RainDropsSuccessHandler(onSuccess), RainDropsErrorHandler(onFail))
        )
    }

    private class RainDropsSubscribeErrorHandler(private val onFail: () -> Unit) :
        Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class RainDropsSuccessHandler(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }

    private class RainDropsErrorHandler(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
