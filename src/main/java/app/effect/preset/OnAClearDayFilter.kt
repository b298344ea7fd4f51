package app.effect.preset

import android.graphics.Bitmap
import effect.BaseFilter
import io.reactivex.rxjava3.disposables.a

/**
 * Title and premium flag are constants, so every instance of this filter reports the same values.
 */
class OnAClearDayFilter : BaseFilter(0) {
    override fun title(): String = "On a Clear Day"
    override fun isPremium(): Boolean = false
    override fun process(subscription: a, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
