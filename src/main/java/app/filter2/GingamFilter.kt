/*
 * Filters the first supplied bitmap with a fixed effect string via BitmapUtil.filterBitmap and
 * delivers the outcome asynchronously through adapter Consumers that call onSuccess with the
 * bitmap or onFail without details. Adding the subscription to the caller's CompositeDisposable
 * ties it to that container's lifetime.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter

class GingamFilter : BaseFilter(16009) {

    override fun getName(): String = "Gingam"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // first() throws on an empty list before subscribing, so that failure surfaces to the
        // caller directly rather than through onFail.
        subscription.add(iBitmap.first().run {
            BitmapUtil.filterBitmap(
                this,
                "@curve B(0, 0)(86, 94)(255, 255)RGB(0, 0)(27, 39)(129, 199)(255, 255) @adjust exposure -0.3 "
            )
        }
            .applySchedulers()
            .subscribe(GingamSuccessCallback(onSuccess), GingamFailCallback(onFail)))
    }

    class GingamFailCallback<T : Any>(private val onFail: () -> Unit) : Consumer<T> {
        /**
         * Any error is reduced to a bare onFail call; the Throwable is never passed on.
         */
        override fun accept(t: T) = deliverError(t as Throwable)

        private fun deliverError(obj: Throwable) = onFail.invoke()
    }

    class GingamSuccessCallback<T : Any>(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        Consumer<T> {
        /**
         * Relies on the stream emitting a Bitmap; another type fails the cast.
         */
        override fun accept(t: T) = deliverResult(t as Bitmap)

        private fun deliverResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }
}
