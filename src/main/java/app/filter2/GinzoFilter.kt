/*
 * Passes the first bitmap and a fixed effect string to BitmapUtil.filterBitmap, applies
 * applySchedulers, and subscribes success and failure adapters that convert the emitted Bitmap or
 * error into the caller's lambdas. The Disposable goes into the supplied CompositeDisposable so
 * the caller can cancel it.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter

class GinzoFilter : BaseFilter(16005) {

    override fun getName() = "Ginzo"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Any bitmaps after the first are ignored; an empty list throws here instead of reaching
        // onFail.
        subscription.add(iBitmap.first().run {
            BitmapUtil.filterBitmap(
                this,
                "@curve G(0, 0)(105, 101)(181, 194)(255, 255)B(0, 0)(20, 49)(94, 97)(255, 255)RGB(0, 0)(127, 162)(255, 255)"
            )
        }
            .applySchedulers()
            .subscribe(GinzoSuccessCallback(onSuccess), GinzoFailCallback(onFail)))
    }

    /**
     * onFail is a public val, so code holding the adapter can read the callback.
     */
    class GinzoFailCallback<T : Any>(val onFail: () -> Unit) : Consumer<T> {
        override fun accept(t: T) = deliverError(t as Throwable)

        private fun deliverError(obj: Throwable) = onFail.invoke()
    }

    class GinzoSuccessCallback<T : Any>(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        Consumer<T> {
        /**
         * The unchecked cast requires the emitted value to be a Bitmap.
         */
        override fun accept(t: T) = deliverResult(t as Bitmap)

        private fun deliverResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }
}
