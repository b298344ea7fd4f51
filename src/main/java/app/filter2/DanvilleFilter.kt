package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.a_2
import rx.RxConsumer
import base.BaseFilter

class DanvilleFilter : BaseFilter(16003) {

    override fun getFilterName(): String = "Danville"

    override fun applyFilter(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // first() throws NoSuchElementException on an empty list before any callback is attached,
        // so callers must pass at least one bitmap. Any bitmaps after the first are ignored.
        subscription.b(iBitmap.first().run {
            BitmapUtil.filterBitmap(
                this,
                "@curve R(0, 0)(52, 57)(114, 143)(156, 205)(255, 255)G(0, 0)(17, 28)(38, 50)(105, 105)(180, 191)(255, 255)B(0, 0)(95, 90)(255, 255)RGB(0, 0)(49, 62)(255, 255) @curve G(0, 0)(62, 71)(255, 255)B(0, 0)(41, 52)(255, 255)RGB(0, 0)(145, 111)(255, 255) "
            )
        }
            .applySchedulers()
            .L1(DanvilleSuccessCallback(onSuccess), DanvilleFailCallback(onFail)))
    }

    class DanvilleFailCallback<T>(private val onFail: () -> Unit) : RxConsumer<T> {
        override fun accept(t: T) = deliverError(t as Throwable)

        private fun deliverError(obj: Throwable) = onFail.invoke()
    }

    class DanvilleSuccessCallback<T>(private val onSuccess: (oBitmap: Bitmap) -> Unit) :
        RxConsumer<T> {
        /**
         * This unchecked cast throws ClassCastException if anything other than a Bitmap is
         * emitted, so only Bitmap values may reach this callback.
         */
        override fun accept(t: T) = deliverResult(t as Bitmap)

        private fun deliverResult(bitmap: Bitmap) {
            onSuccess.invoke(bitmap)
        }
    }
}
