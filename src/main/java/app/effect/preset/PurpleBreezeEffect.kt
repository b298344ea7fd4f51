/*
 * Defines the non-premium "Purple Breeze" filter preset: a BaseFilter subclass that passes 0 to
 * its base constructor and reports its display name.
 */
package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class PurpleBreezeEffect : BaseFilter(0) {
    override fun getName(): String = "Purple Breeze"

    override fun isPremium(): Boolean = false

    /**
     * Its return type is Unit, so the caller learns the outcome only from onSuccess or onFail.
     */
    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
