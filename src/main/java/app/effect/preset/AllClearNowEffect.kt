/*
 * Defines the All Clear Now preset as a BaseFilter subclass that reports a fixed display name and
 * a non-premium status.
 */
package app.effect.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AllClearNowEffect : BaseFilter(0) {
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

    /**
     * The label is a constant, so it never depends on the input bitmaps.
     */
    override fun getName(): String {
        return "All Clear Now"
    }

    /**
     * This preset always reports false.
     */
    override fun isPremium(): Boolean {
        return false
    }
}
