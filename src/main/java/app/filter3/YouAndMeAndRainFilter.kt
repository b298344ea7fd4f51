/*
 * Declares a free (non-premium) filter named "You And Me And Rain", built on BaseFilter with the
 * single argument 0, without context preparation or GPU view binding of its own.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class YouAndMeAndRainFilter() : BaseFilter(0) {

    override fun isPremium(): Boolean = false

    override fun getName(): String = "You And Me And Rain"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

}
