package editor.tasks

import android.graphics.Bitmap
import editor.filters.BaseFilter
import io.reactivex.rxjava3.disposables.a

class PlaceholderTask : BaseFilter(0) {

    /**
     * Fixed label; it does not depend on the input bitmaps or filter state.
     */
    override fun name() = "Ho Ho Ho Pet"

    override fun isBlocking() = false

    override fun process(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
