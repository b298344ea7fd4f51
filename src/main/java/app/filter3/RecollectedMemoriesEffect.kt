package app.filter3

import android.graphics.Bitmap
import base.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RecollectedMemoriesEffect : BaseFilter(0) {
    override val title: String
        get() = "Re-collected Memories"

    override val isPremium: Boolean
        get() = false

    override fun applyEffect(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
