/*
 * Defines a free filter named Clouds'n'Balloons on top of BaseFilter with constructor argument 0;
 * isPremium returns false so it is not treated as premium.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CloudsBalloonsEffect : BaseFilter(0) {

    override fun isPremium(): Boolean
        = false

    override fun getName(): String {
        return "Clouds'n'Balloons"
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
