/*
 * Declares the "Squares Abstract Art" preset, which reports itself as not premium and passes a
 * single value of 0 to BaseFilter.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SquaresAbstractArtPreset : BaseFilter(0) {
    override fun getName(): String = "Squares Abstract Art"
    override fun isPremium(): Boolean = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
