/*
 * Declares a free (non-premium) filter shown as "Rainbow Sketch", built on BaseFilter with the
 * single argument 0, with no context preparation or GPU view binding.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RainbowSketchFilter : BaseFilter(0) {

    override fun isPremium(): Boolean = false

    override fun getName(): String = "Rainbow Sketch"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
