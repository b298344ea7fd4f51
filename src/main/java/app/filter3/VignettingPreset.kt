/*
 * Applies a fixed filter config string to the first input bitmap. The result of
 * BitmapUtil.applyFilterConfig is passed through applySchedulers and subscribed into the caller's
 * CompositeDisposable, with errors routed to onFail. No Context or prepare step is involved.
 */
package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class VignettingPreset : BaseFilter(FILTER_ID) {
    override fun getName() = "Vignetting"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        val bitmap = iBitmap.first()
        // The config string is passed to applyFilterConfig unchanged.
        val p = "@vigblend mix 0 0 0 200 100 0.3 0.47 0.5 0.5 3"
        val bitmapOriginal = BitmapUtil.applyFilterConfig(bitmap, p)
        subscription.add(
            bitmapOriginal.applySchedulers()
                .subscribe({ result -> onSuccess(result) }, { onFail() })
        )
    }

    companion object {
        const val FILTER_ID = 14011
    }
}
