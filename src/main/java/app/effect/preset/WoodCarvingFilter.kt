/*
 * Preset effect that subclasses BaseFilter with constructor argument 0 and reports the display
 * name "Wood Carving".
 */
package app.effect.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WoodCarvingFilter : BaseFilter(0) {
    override fun getName(): String = "Wood Carving"
    /**
     * Returns the constant false, so this preset never reports itself as premium.
     */
    override fun isPremium(): Boolean = false
    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
