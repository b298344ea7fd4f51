package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import filter.BaseFilter

class InflammableEffect : BaseFilter(0) {


    /**
     * Always false, so this preset never reports itself as hidden; its title is likewise fixed.
     */
    override val isHidden: Boolean
        get() = false

    override val title: String
        get() = "Inflammable"

    override fun applyEffect(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
