/*
 * Sends the first input bitmap to BitmapUtil.applyConfigFilter with a fixed config string of
 * several steps. The outcome is reported through onSuccess or onFail.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SummerCitrusFilter : BaseFilter(30040) {
    override fun getName(): String = "Summer Citrus"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Adding the stream to the caller's CompositeDisposable lets disposal cancel delivery; an
        // empty input list makes first() throw before any stream starts.
        subscription.add(
            BitmapUtil.applyConfigFilter(
                iBitmap.first(),
                "@adjust brightness 0.2 @adjust sharpen 2.53 6.7 @pixblend hardlight 180 100 2 255 100 @adjust shadowhighlight 36 200 "
            ).applySchedulers()
                .doOnError {
                    onFail.invoke()
                }
                .subscribe({
                    onSuccess.invoke(it)
                }, { })
        )
    }
}
