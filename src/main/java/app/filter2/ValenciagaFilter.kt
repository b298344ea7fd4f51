/*
 * Applies a fixed command string to the first input bitmap and hands the output to onSuccess, or
 * calls onFail on error, under the caller's CompositeDisposable.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ValenciagaFilter : BaseFilter(16012) {
    override fun getName(): String = "Valenciaga"
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {

        // The command lists contrast, then per-channel and RGB curves, a blur and a saturation
        // step.
        val cmd =
            "@adjust contrast 1.2 @curve R(0, 0)(108, 148)(255, 255)G(0, 0)(89, 100)(186, 215)(255, 255)B(0, 0)(183, 186)(255, 255)RGB(0, 0)(70, 82)(160, 175)(255, 255) @adjust blur 0.4 2 @adjust saturation 0.79"

        // Only the first bitmap is read, and any others in the list are ignored.
        subscription.add(
            BitmapUtil.filterBitmap(iBitmap.first(), cmd).applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }
}
