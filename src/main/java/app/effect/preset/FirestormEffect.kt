package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import filter.BaseFilter

/**
 * Every instance returns the same fixed label, and isPremium is always false.
 */
class FirestormEffect : BaseFilter(0) {
    override fun label(): String = "Firestorm"

    override fun isPremium(): Boolean = false

    override fun applyEffect(subscription: a, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
