/*
 * Declares a free, non-premium filter on BaseFilter(0), shown to users as "Crystal Clear Curtain",
 * with the same applyFilter callback contract as the other filters.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CrystalClearCurtainEffect : BaseFilter(0) {
    override fun getName(): String {
        return "Crystal Clear Curtain"
    }

    override fun isPremium(): Boolean {
        return false
    }

    override fun applyFilter(
        subscription: CompositeDisposable, iBitmap: kotlin.collections.List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
