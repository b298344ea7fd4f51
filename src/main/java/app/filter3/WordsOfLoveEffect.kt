package app.filter3

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import s5.BaseFilter

class WordsOfLoveEffect : BaseFilter(0) {
    override fun getName(): String = "Words Of Love Photo Effect"

    /**
     * No attachContext override here, so no context is held.
     */
    override fun requiresContext(): Boolean = false

    override fun applyEffect(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
