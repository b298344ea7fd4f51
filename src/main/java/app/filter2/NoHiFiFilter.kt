/*
 * Applies one contrast command to the first input bitmap and reports the output or a failure
 * through the callbacks.
 */
package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class NoHiFiFilter : BaseFilter(16001) {
    override fun getName(): String = "No Hi-Fi"
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Disposing the caller's CompositeDisposable cancels this work, and adding to one that is
        // already disposed disposes this subscription at once.
        subscription.add(
            BitmapUtil.filterBitmap(iBitmap.first(), "@adjust contrast 1.4").applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
