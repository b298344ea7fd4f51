package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import filter.BaseFilter

class SweetToothEffect : BaseFilter(0) {

    /**
     * Always false, so this preset never reports itself as hidden; its title is likewise fixed.
     */
    override val isHidden: Boolean
        get() = false

    override val title: String
        get() = "Sweet Tooth"

    override fun applyEffect(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
