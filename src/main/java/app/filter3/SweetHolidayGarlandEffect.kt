package app.filter3

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a_2

/**
 * Always reports itself unavailable, and passes only 0 to BaseFilter, unlike the textured effects.
 */
class SweetHolidayGarlandEffect : BaseFilter(0) {


    override fun getName(): String {
        return "Sweet Holiday Garland"
    }

    override fun isAvailable(): Boolean {
        return false
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
