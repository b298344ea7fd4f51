package app.filter3

import android.graphics.Bitmap
import filterbase.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Same setup as You And Me And Rain: base value 0, title below.
 */
class RainbowSketchFilter : BaseFilter(0) {

    override fun usesRawBitmap(): Boolean = false

    override fun title(): String = "Rainbow Sketch"

    override fun process(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
