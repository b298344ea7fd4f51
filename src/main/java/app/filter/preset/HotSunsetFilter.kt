/*
 * Applies a CGE effect string to the first input bitmap through BitmapUtil.applyEffects, using the
 * scheduling that applySchedulers provides. The result or the error is routed through two small
 * Consumer adapters to the caller's callbacks. No GPUImageView is needed.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class HotSunsetFilter : BaseFilter(30047) {
    override fun getName(): String
        = "Hot Sunset"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel
        // pending delivery by disposing it.
        subscription.add(
            BitmapUtil.applyEffects(
                iBitmap.first(),
                "@adjust saturation 0.55 @curve R(0, 0)(116, 133)(154, 202)(255, 255)B(0, 0)(138, 103)(255, 255)"
            )
                .applySchedulers()
                .subscribe(OnResultAction(onSuccess), OnErrorAction(onFail))
        )
    }

    /**
     * Drops the Throwable, so onFail only signals that the effect failed.
     */
    class OnErrorAction constructor(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            onFail.invoke()
        }
    }

    class OnResultAction constructor(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<Bitmap> {
        override fun accept(it: Bitmap) {
            onSuccess.invoke(it)
        }
    }
}
