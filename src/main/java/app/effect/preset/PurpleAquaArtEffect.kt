/*
 * Defines the non-premium "Purple Aqua Art" filter preset: a BaseFilter subclass that passes 0 to
 * its base constructor and reports its name.
 */
package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class PurpleAquaArtEffect : BaseFilter(0) {
    override fun getName(): String = "Purple Aqua Art"

    override fun isPremium(): Boolean = false

    /**
     * It takes a list of input bitmaps and returns Unit, so results travel only through the two
     * callbacks.
     */
    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
