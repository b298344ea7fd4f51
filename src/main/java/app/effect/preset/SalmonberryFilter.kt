/*
 * Declares the Salmonberry preset, a BaseFilter subclass constructed with 0 that reports itself as
 * non-premium and returns "Salmonberry" from getName, alongside its applyFilter override.
 */
package app.effect.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SalmonberryFilter : BaseFilter(0) {

    override fun isPremium(): Boolean = false

    override fun getName(): String = "Salmonberry"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
