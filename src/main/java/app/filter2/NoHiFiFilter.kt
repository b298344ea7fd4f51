package app.filter2

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a_2

class NoHiFiFilter : BaseFilter(16001) {
    override fun filterName(): String = "No Hi-Fi"
    override fun applyFilter(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // An empty list throws from first() before subscribing, and a filtering error reaches
        // onFail without its cause.
        subscription.add(
            BitmapUtil.filterBitmap(iBitmap.first(), "@adjust contrast 1.4").applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
