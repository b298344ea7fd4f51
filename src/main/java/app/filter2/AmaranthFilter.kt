/*
 * Produces the Amaranth variant: the first bitmap goes through BitmapUtil with a fixed rule string
 * of two curve passes, a brightness drop and a vigblend step. The result or failure comes back
 * through the callbacks.
 */
package app.filter2

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AmaranthFilter() : BaseFilter(16011) {
  override fun getName(): String = "Amaranth"

  override fun applyFilter(
    subscription: CompositeDisposable,
    iBitmap: List<Bitmap>,
    onSuccess: (oBitmap: Bitmap) -> Unit,
    onFail: () -> Unit
  ) {
    subscription.add(
      BitmapUtil.filterBitmap(
        iBitmap.first(),
        "@curve R(0, 0)(132, 133)(175, 186)(255, 255)G(0, 0)(84, 71)(114, 119)(151, 175)(255, 255)RGB(0, 0)(102, 146)(255, 255) @curve B(0, 0)(62, 71)(255, 255)RGB(0, 0)(62, 81)(255, 255) @adjust brightness -0.15 @vigblend mix 0 0 100 255 30 0.28 0.6 0.5 0.5 3"
      ).applySchedulers().subscribe({
        onSuccess.invoke(it)
      }, {
        // The error object is dropped, so callers learn only that filtering failed.
        onFail.invoke()
      })
    )
  }
}
