/*
 * Declares a preset effect on BaseFilter, built with argument 0, that reports a fixed name and a
 * fixed premium flag.
 */
package app.effect.preset

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class MatteArtEffect : BaseFilter(0 ){
    /**
     * Returned exactly as written, capitalisation included, on every call.
     */
    override fun getName(): String {
        return "Matte ARt"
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
