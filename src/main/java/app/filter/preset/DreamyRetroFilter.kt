/*
 * Runs the first input bitmap through BitmapUtil.applyFilter with a fixed rule string and reports
 * the result through onSuccess or onFail. The work is tracked in the caller's CompositeDisposable.
 */
package app.filter.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil

class DreamyRetroFilter : BaseFilter(30053) {
    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Only the first bitmap is filtered, and an empty list makes first() throw.
        subscription.add(BitmapUtil.applyFilter(
            iBitmap.first(),
            "@curve R(0, 0)(51, 71)(60, 92)(151, 191)(255, 255)G(0, 0)(62, 71)(167, 210)" +
                    "(255, 255)B(0, 0)(43, 76)(160, 178)(255, 255)RGB(0, 0)(73, 65)(141, 157)(255, 255) " +
                    "@curve R(0, 0)(109, 133)(255, 255)G(0, 0)(98, 119)(255, 255) @adjust saturation 0.7 @adjust brightness -0.21"
        )
            .applySchedulers()
            .doOnError { onFail.invoke() }
            .subscribe({ result -> onSuccess.invoke(result) }, { })
        )
    }

    override fun getName(): String = "Dreamy Retro"
}
