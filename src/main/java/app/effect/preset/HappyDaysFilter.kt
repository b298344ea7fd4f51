package app.effect.preset

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a

class HappyDaysFilter : BaseFilter(0) {

    /**
     * Always false, whatever the input or state, so this preset never reports itself enabled.
     */
    override fun isEnabled(): Boolean = false

    override fun name(): String = "Happy Days"

    override fun applyFilter(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
