/*
 * Defines the non-premium "Dim Light" filter preset: a BaseFilter subclass that passes 0 to its
 * base constructor and supplies its name.
 */
package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class DimLightEffect : BaseFilter(0) {
    override fun getName(): String = "Dim Light"

    override fun isPremium(): Boolean = false

    /**
     * The signature returns Unit, so output can only reach the caller through onSuccess or onFail.
     */
    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
