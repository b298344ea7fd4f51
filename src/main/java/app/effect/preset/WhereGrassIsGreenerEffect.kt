/*
 * Declares a preset effect extending BaseFilter with constructor argument 0, answering name and
 * premium queries with constants and keeping no state.
 */
package app.effect.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class WhereGrassIsGreenerEffect : BaseFilter(0 ){
    override fun getName(): String {
        return "Where Grass is Greener"
    }

    /**
     * Returns false unconditionally; nothing in the class can change it.
     */
    override fun isPremium(): Boolean {
        return false
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

}
