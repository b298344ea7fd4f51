/*
 * Declares a non-premium filter built with BaseFilter(0). Its own members give BaseFilter its
 * display name and premium flag.
 */
package app.filter3

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class WordsOfLoveEffect : BaseFilter(0) {
    override fun getName(): String = "Words Of Love Photo Effect"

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
