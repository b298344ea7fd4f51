/*
 * Joins the first two input photos into one strip inside a Single held by the caller's
 * CompositeDisposable; fewer than two photos throw inside it and end in onFail.
 */
package frames

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

/** The two photos side by side, each scaled to the first one's height, on a transparent canvas. */
class TransparentCollage : BaseFilter(0) {

    override fun getName(): String = "Transparent Collage"

    override fun getImageCount(): Int = 2

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        subscription.add(
            Single.fromCallable {
                val height = iBitmap[0].height
                // Integer maths keeps each aspect: with the first photo 800 x 600, a 400 x 800
                // second one becomes 300 wide; fractions are dropped.
                val widths = iBitmap.take(2).map { it.width * height / it.height }
                // A new ARGB_8888 bitmap starts fully transparent, so nothing behind the photos is
                // filled.
                val result = Bitmap.createBitmap(widths.sum(), height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(result)
                canvas.drawBitmap(iBitmap[0], null, Rect(0, 0, widths[0], height), null)
                canvas.drawBitmap(iBitmap[1], null, Rect(widths[0], 0, widths[0] + widths[1], height), null)
                result
            }.applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
