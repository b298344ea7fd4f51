package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.a
import oc.r0
import qc.g
import s5.BaseFilter
import s5.CollagePreset2

class RainbowEffect : BaseFilter(14016, 14016), CollagePreset2 {
    private var context: Context? = null

    override fun attachContext(context: Context) {
        this.context = context
    }

    override fun getName(): String = "Rainbow Photo Effect"

    override fun applyEffect(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        subscription.b(
            applySchedulers(createEffectSource(iBitmap.first()))
                .i0(RainbowSubscribeErrorHandler(onFail))
                .L1(RainbowSuccessHandler(onSuccess), RainbowErrorHandler(onFail))
        )
    }

    /**
     * The context is read when the source runs, not when it is built, so attachContext must come
     * before subscribing; otherwise it errors with "Please set context first!!!".
     */
    private fun createEffectSource(bitmapOrigin: Bitmap): r0<Bitmap> =
        r0.R { e ->
            context?.run {
                val resPaths = loadResourcePaths(this)
                if (resPaths.size > 1) {
                    // Landscape images use the first resource, all others the second
                    val rainbow = when (bitmapOrigin.width > bitmapOrigin.height) {
                        true -> loadBitmap(this, resPaths.first())
                        else -> loadBitmap(this, resPaths[1])
                    }
                    rainbow?.let {
                        // The overlay is scaled to the exact size of the original before merging,
                        // e.g. a 1200x800 photo gets a 1200x800 rainbow.
                        BitmapUtil.mergeBitmaps(
                            BitmapUtil.scaleBitmap(it, bitmapOrigin.width, bitmapOrigin.height),
                            bitmapOrigin
                        )
                    }?.let {
                        // A null from loadBitmap or mergeBitmaps becomes a "Load Resource Fail!!!"
                        // error.
                        e.onSuccess(it)
                    } ?: e.onError(IllegalStateException("Load Resource Fail!!!"))
                }
            } ?: e.onError(IllegalStateException("Please set context first!!!"))
        }

    private class RainbowSubscribeErrorHandler(private val onFail: () -> Unit) :
        g<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class RainbowSuccessHandler(private val onSuccess: (Bitmap) -> Unit) :
        g<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }

    private class RainbowErrorHandler(private val onFail: () -> Unit) : g<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
