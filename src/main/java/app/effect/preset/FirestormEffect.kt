/*
 * Defines the non-premium "Firestorm" filter preset: a BaseFilter subclass that passes 0 to its
 * base constructor and reports its display name.
 */
package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class FirestormEffect : BaseFilter(0) {
    override fun getName(): String = "Firestorm"

    override fun isPremium(): Boolean = false

    /**
     * Nothing is returned here; the caller receives the output only through the onSuccess or
     * onFail callbacks.
     */
    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
