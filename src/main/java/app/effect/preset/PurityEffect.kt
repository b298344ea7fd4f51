package app.effect.preset

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a

/**
 * Preset labelled "Purity" by getName; hasPreview always returns false, so it reports no preview.
 */
class PurityEffect : BaseFilter(0) {
    override fun process(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun getName(): String {
        return "Purity"
    }

    override fun hasPreview(): Boolean {
        return false
    }
}
