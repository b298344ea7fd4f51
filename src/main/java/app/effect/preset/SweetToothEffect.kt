/*
 * A BaseFilter preset constructed with 0 whose premium flag and display name are both fixed
 * values.
 */
package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class SweetToothEffect : BaseFilter(0) {

    /**
     * Unconditionally false; nothing can make this preset premium.
     */
    override fun isPremium(): Boolean
        = false

    override fun getName(): String
        = "Sweet Tooth"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
