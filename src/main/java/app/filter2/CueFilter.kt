/*
 * Runs a fixed effect string over the first input bitmap with BitmapUtil.filterBitmap and routes
 * the result through two nested Consumer adapters: a Bitmap goes to onSuccess, an error becomes a
 * call to onFail. The resulting Disposable joins the caller's CompositeDisposable, so disposing
 * that container cancels pending work.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter

class CueFilter : BaseFilter(16008) {

    override fun getName(): String = "Cue"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first bitmap is used; an empty list makes first() throw NoSuchElementException
        // here, before any subscription exists, so onFail is not called.
        subscription.add(iBitmap.first().run {
            BitmapUtil.filterBitmap(
                this,
                "@adjust blur 0.43 1 @adjust contrast 0.85 @curve R(0, 0)(49, 46)(255, 255)G(0, 0)(27, 25)(57, 46)(110, 100)(137, 135)(210, 199)(255, 255)B(0, 0)(52, 50)(122, 116)(255, 255)RGB(0, 0)(82, 65)(124, 117)(255, 255) "
            )
        }
            .applySchedulers()
            .subscribe(CueSuccessCallback(onSuccess), CueFailCallback(onFail)))
    }

    class CueFailCallback<T : Any>(private val onFail: () -> Unit) : Consumer<T> {
        /**
         * The error is cast to Throwable and then dropped, because onFail takes no arguments.
         */
        override fun accept(t: T) = deliverError(t as Throwable)

        private fun deliverError(obj: Throwable) = onFail.invoke()
    }

    class CueSuccessCallback<T : Any>(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        Consumer<T> {
        /**
         * The cast throws ClassCastException if the stream emits anything but a Bitmap.
         */
        override fun accept(t: T) = deliverResult(t as Bitmap)

        private fun deliverResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }
}
