package frames

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** No frame: the photo comes back as it is. */
class BlankFramePreset : BaseFilter(0) {

    override fun getName(): String = "Blank"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        onSuccess(iBitmap.first())
    }
}
