package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a
import oc.r0
import org.wysaid.nativePort.CGENativeLibrary
import qc.g

class RedBoostFilter : BaseFilter(30063) {
    override fun applyFilter(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The bitmap is filtered by createFilterSingle. Any error reaches onFail and the result
        // reaches onSuccess through the wrappers below.
        subscription.b(
            createFilterSingle(iBitmap.first()).applySchedulers().i0(
                OnErrorAction(onFail)
            ).K1(OnResultAction(onSuccess))
        )
    }

    private fun createFilterSingle(bitmap: Bitmap): r0<Bitmap> {
        // The effect string and intensity 1f are fixed, so the same input always gets the same
        // adjustment.
        return r0.R { e ->
            e.onSuccess(
                CGENativeLibrary.filterImage_MultipleEffects(
                    bitmap,
                    "@adjust hsv 0 -1 -1 -1 -1 -1 ",
                    1f
                )
            )
        }
    }

    /**
     * The Throwable is discarded, and only onFail is called.
     */
    class OnErrorAction constructor(private val onFail: () -> Unit) : g<Throwable> {
        override fun accept(it: Throwable) {
            onFail.invoke()
        }
    }

    class OnResultAction constructor(private val onSuccess: (Bitmap) -> Unit) :
        g<Bitmap> {
        override fun accept(it: Bitmap) {
            onSuccess.invoke(it)
        }
    }

    override val name: String
        get() = "Red Boost"
}
