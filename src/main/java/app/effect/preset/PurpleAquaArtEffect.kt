package app.effect.preset

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import filter.BaseFilter

/**
 * label and isPremium return fixed values, identical across all instances of this preset.
 */
class PurpleAquaArtEffect : BaseFilter(0) {
    override fun label(): String = "Purple Aqua Art"

    override fun isPremium(): Boolean = false

    override fun applyEffect(subscription: a, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        TODO("Not yet implemented")
    }
}
