/*
 * Applies a fixed effect string to the first bitmap of the input list through
 * BitmapUtil.filterBitmap, schedules it with applySchedulers and subscribes two adapter Consumers
 * that translate the emitted value or error into the onSuccess and onFail lambdas. The
 * subscription is registered in the supplied CompositeDisposable, which owns its lifetime.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter

class DanvilleFilter : BaseFilter(16003) {

    override fun getName(): String = "Danville"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Extra bitmaps after the first are ignored, and the effect string reaches filterBitmap
        // unchanged, with no checking here.
        subscription.add(iBitmap.first().run {
            BitmapUtil.filterBitmap(
                this,
                "@curve R(0, 0)(52, 57)(114, 143)(156, 205)(255, 255)G(0, 0)(17, 28)(38, 50)(105, 105)(180, 191)(255, 255)B(0, 0)(95, 90)(255, 255)RGB(0, 0)(49, 62)(255, 255) @curve G(0, 0)(62, 71)(255, 255)B(0, 0)(41, 52)(255, 255)RGB(0, 0)(145, 111)(255, 255) "
            )
        }
            .applySchedulers()
            .subscribe(DanvilleSuccessCallback(onSuccess), DanvilleFailCallback(onFail)))
    }

    /**
     * Generic T lets this adapter fit the subscribe call's error slot, but the value must still be
     * a Throwable for the cast to succeed.
     */
    class DanvilleFailCallback<T : Any>(private val onFail: () -> Unit) : Consumer<T> {
        override fun accept(t: T) = deliverError(t as Throwable)

        private fun deliverError(obj: Throwable) = onFail.invoke()
    }

    class DanvilleSuccessCallback<T : Any>(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        Consumer<T> {
        override fun accept(t: T) = deliverResult(t as Bitmap)

        /**
         * Receives the filtered bitmap and hands it to the caller untouched.
         */
        private fun deliverResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }
}
