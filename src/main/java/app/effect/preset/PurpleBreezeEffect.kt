package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import filter.BaseFilter

/**
 * label and isPremium never vary, so any two instances report the same values.
 */
class PurpleBreezeEffect : BaseFilter(0) {
    override fun label(): String = "Purple Breeze"

    override fun isPremium(): Boolean = false

    override fun applyEffect(subscription: a, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
