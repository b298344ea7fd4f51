/*
 * Preset filter that extends BaseFilter, passing 0 to its constructor, and supplies a constant
 * display name along with a constant non-premium flag.
 */
package app.effect.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class LavenderMallowFilter : BaseFilter(0) {
    override fun getName(): String {
        return "Lavender Mallow"
    }
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

    /**
     * Returns the literal false on every call, since nothing here depends on instance state.
     */
    override fun isPremium(): Boolean {
        return false
    }
}
