/*
 * Defines the non-premium "Colour Splash" filter preset: a BaseFilter subclass that passes 0 to
 * its base constructor and reports its display name.
 */
package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class ColourSplashEffect : BaseFilter(0) {
    override fun getName(): String = "Colour Splash"

    override fun isPremium(): Boolean = false

    /**
     * Returns Unit, so any result must come back through the onSuccess or onFail callback.
     */
    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
