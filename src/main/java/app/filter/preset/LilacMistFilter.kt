/*
 * Applies the "Lilac Mist" preset, a sharpen adjust followed by a curve stage, to the first input
 * bitmap through BitmapUtil.applyFilter. The result goes to onSuccess, and a failure goes to
 * onFail.
 */
package app.filter.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil

class LilacMistFilter : BaseFilter(30043) {
    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel the
        // filtering, and an empty iBitmap throws from first().
        subscription.add(
            BitmapUtil.applyFilter(
                iBitmap.first(),
                "@adjust sharpen 0.63 1.8 @curve R(0, 0)(66, 100)(255, 255)" +
                        "G(0, 0)(124, 38)(191, 137)(255, 255)B(0, 0)(81, 109)(255, 255)RGB(0, 0)(133, 94)(255, 255) "
            )
                .applySchedulers()
                .doOnError { onFail.invoke() }
                .subscribe({ result -> onSuccess.invoke(result) }, { }),
        )
    }

    override fun getName() = "Lilac Mist"
}
