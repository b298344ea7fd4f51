package app.filter3

import android.graphics.Bitmap
import filterbase.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Passes 0 to BaseFilter, unlike the resource-backed Dramatic Bronze, and is listed under the
 * title below.
 */
class YouAndMeAndRainFilter() : BaseFilter(0) {

    override fun usesRawBitmap(): Boolean = false

    override fun title(): String = "You And Me And Rain"

    override fun process(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

}
