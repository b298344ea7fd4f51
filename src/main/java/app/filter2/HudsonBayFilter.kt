/*
 * Runs a fixed command string over the first input bitmap and reports the output or a failure
 * through the callbacks, with the subscription held by the caller's CompositeDisposable.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class HudsonBayFilter : BaseFilter(16006) {
    override fun getName(): String = "Hudson Bay"
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {

        // The command lists curve, brightness, blur and vignette-blend steps.
        val cmd =
            "@curve B(0, 0)(57, 84)(95, 130)(172, 213)(255, 255)RGB(0, 0)(25, 23)(92, 98)(159, 181)(255, 255) @adjust brightness 0.21 @adjust blur 0 1 @vigblend mix 0 0 0 200 100 0.3 0.47 0.5 0.5 3"

        // An empty list makes first() throw before anything subscribes, so onFail is not called in
        // that case.
        subscription.add(
            BitmapUtil.filterBitmap(iBitmap.first(), cmd).applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }
}
