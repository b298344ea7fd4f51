/*
 * Applies a fixed colour adjustment to the first input bitmap via BitmapUtil and reports the
 * result; the nested consumers turn the Rx success and error signals into the caller's plain
 * callbacks.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter

class FantasyBlueFilter : BaseFilter(30046) {

    override fun getName(): String = "Fantasy Blue"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // The disposable joins the caller's CompositeDisposable, so disposing it drops the pending
        // result; an empty iBitmap makes first() throw.
        subscription.add(
            BitmapUtil.applyFilterConfig(
                iBitmap.first(),
                "@adjust saturation 0.81 @curve R(0, 0)(62, 39)(148, 207)(255, 255)G(0, 0)(46, 60)(137, 199)(255, 255)B(0, 0)(31, 82)(162, 183)(255, 255)RGB(0, 0)(73, 31)(255, 255)"
            ).applySchedulers().subscribe(SuccessConsumer(onSuccess), ErrorConsumer(onFail))
        )
    }

    class ErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        /**
         * The throwable is discarded; callers learn only that the filter failed.
         */
        override fun accept(t: Throwable) {
            onFail.invoke()
        }
    }

    class SuccessConsumer(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess.invoke(t)
        }

    }
}
