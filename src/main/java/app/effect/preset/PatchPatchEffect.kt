package app.effect.preset

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a

/**
 * Preset labelled "Patch Patch" by getName; hasPreview always returns false, reporting no preview.
 */
class PatchPatchEffect : BaseFilter(0) {
    override fun process(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

    override fun getName(): String {
        return "Patch Patch"
    }

    override fun hasPreview(): Boolean {
        return false
    }
}
