package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import filter.BaseFilter

/**
 * label and isPremium are constant; no instance state changes what they return.
 */
class FreshAquarelleEffect : BaseFilter(0) {
    override fun label(): String = "Fresh Aquarelle"

    override fun isPremium(): Boolean = false

    override fun applyEffect(subscription: a, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
