package app.filter3

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effect.BaseFilter
import io.reactivex.rxjava3.disposables.a_2

class RetroInBlueFilter : BaseFilter(14022) {
    override val name: String
        get() = "Retro In Blue"

    override fun applyEffect(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only the first input bitmap is filtered. An empty list throws NoSuchElementException
        // from first() instead of reaching onFail.
        subscription.b(
            BitmapUtil.applyFilter(
                iBitmap.first(), "@pixblend overlay 13 44 58 255 100 @adjust contrast 0.95 @adjust brightness -0.1 "
            ).applySchedulers()
                .i0 { onFail() }
                .L1(
                    { result -> onSuccess(result) },
                    { onFail() }
                )
        )
    }
}
