/*
 * Declares a filter named "To Inspire" on BaseFilter with argument 0, marked as not premium.
 * Unlike the other effects it does not implement ViewFilter.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ToInspireEffect() : BaseFilter(0) {
    override fun getName(): String {
        return "To Inspire"
    }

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
