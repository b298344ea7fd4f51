/*
 * Applies a fixed tone-curve config string to the first input bitmap through
 * BitmapUtil.applyConfigFilter. The result goes to the callbacks, and the work is tied to the
 * caller's CompositeDisposable.
 */
package app.filter.preset

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class EveningLightFilter : BaseFilter(30055) {
    override fun getName(): String = "Evening Light"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        subscription.add(
            BitmapUtil.applyConfigFilter(
                iBitmap.first(),
                "@curve R(0, 0)(71, 50)(137, 211)(255, 255)G(0, 0)(183, 191)(255, 255)RGB(0, 0)(86, 78)(255, 255)"
            ).applySchedulers()
                .doOnError {
                    // Errors reach onFail here; the empty error consumer in subscribe keeps RxJava
                    // from passing the same error to its global handler.
                    onFail.invoke()
                }
                .subscribe({
                    onSuccess.invoke(it)
                }, { })
        )
    }
}
