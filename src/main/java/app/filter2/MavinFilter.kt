/*
 * Filters the first input bitmap with a fixed command string, passing the result to onSuccess or
 * calling onFail, with the subscription held by the caller's CompositeDisposable.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MavinFilter : BaseFilter(16010) {
    override fun getName(): String = "Mavin"
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {

        // Curves for R, G, B and combined RGB come first, then a blur step.
        val cmd =
            "@curve R(0, 0)(68, 63)(159, 208)(255, 255)G(0, 0)(57, 71)(143, 153)(194, 226)(255, 255)B(0, 0)(62, 78)(137, 116)(227, 197)(255, 255)RGB(0, 0)(57, 65)(255, 255) @adjust blur 0.9 2"

        // The Throwable is dropped, so onFail gets no detail about the cause.
        subscription.add(
            BitmapUtil.filterBitmap(iBitmap.first(), cmd).applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }
}
