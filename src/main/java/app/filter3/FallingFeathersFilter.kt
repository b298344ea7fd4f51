package app.filter3

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effect.BaseFilter
import effect.CollagePreset2
import io.reactivex.rxjava3.disposables.a_2
import oc.r0_2

class FallingFeathersFilter : BaseFilter(14020, 14020), CollagePreset2 {
    override val name: String
        get() = "Falling Feathers Overlay"

    private var context: Context? = null

    override fun setContext(context: Context) {
        this.context = context
    }


    override fun applyEffect(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val c = context
        if (c != null) {
            val lock = getResourcePaths(c)
            // Only the first resource path is used. With no paths, or a null loaded bitmap, onFail
            // is called and nothing is subscribed.
            if (lock.isNotEmpty()) {
                val b = loadBitmap(
                    c, lock.first()
                )

                val resFilterBitmap = if (b != null) {
                    // The overlay is resized to the first input's dimensions so both blend
                    // operands share one size.
                    BitmapUtil.resizeBitmap(b, iBitmap.first().width, iBitmap.first().height)
                } else {
                    null
                }
                if (resFilterBitmap != null) {
                    // The vignette filter runs first and its output is then blended with the
                    // overlay.
                    val effectObserver = BitmapUtil.applyFilter(
                        iBitmap.first(),
                        "@vigblend mix 0 150 200 50 100 0.33 0.21 0.5 0.5 3 "
                    ).r0 { bitmap -> createBlendObservable(bitmap, resFilterBitmap) }
                    subscription.b(
                        effectObserver.applySchedulers()
                            .i0 { onFail() }
                            .L1(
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
            // A missing context throws instead of calling onFail, so setContext must run before
            // applyEffect.
            throw IllegalStateException("Please set context first!!")
        }
    }

    // Blends the resized overlay resource (bitmap2) onto the filtered bitmap.
    private fun createBlendObservable(bitmap: Bitmap, bitmap2: Bitmap): r0_2<Bitmap> {
        return r0_2.R<Bitmap> { e ->
            e.onSuccess(BitmapUtil.blendBitmap(bitmap2, bitmap))
        }
    }
}
