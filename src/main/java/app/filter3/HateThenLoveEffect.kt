/*
 * Defines the non-premium "I Hate You Then I Love You" filter, which passes 0 to the BaseFilter
 * constructor.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class HateThenLoveEffect : BaseFilter(0) {


    override fun getName(): String {
        return "I Hate You Then I Love You"
    }

    /**
     * Marks this filter as available without premium access.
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
