/*
 * Applies a single filter-string chain to the first input bitmap and passes the result to
 * onSuccess, or calls onFail on any error. Unlike the overlay filter, it needs no context or
 * resources.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RetroInBlueFilter : BaseFilter(14022) {
    override fun getName(): String
        = "Retro In Blue"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // The error value is dropped. Disposing the caller's CompositeDisposable cancels the
        // pending work.
        subscription.add(
            BitmapUtil.applyFilter(
                iBitmap.first(), "@pixblend overlay 13 44 58 255 100 @adjust contrast 0.95 @adjust brightness -0.1 "
            ).applySchedulers()
                .subscribe(
                    { result -> onSuccess(result) },
                    { onFail() }
                )
        )
    }
}
