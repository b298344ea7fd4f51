/*
 * Applies the Clarain look to the first bitmap through BitmapUtil: a contrast boost, a curve pass,
 * then a sharpen step. The result goes to onSuccess, and any error is reduced to onFail.
 */
package app.filter2

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ClarainFilter() : BaseFilter(16002) {
  override fun getName(): String = "Clarain"

  override fun applyFilter(
    subscription: CompositeDisposable,
    iBitmap: List<Bitmap>,
    onSuccess: (oBitmap: Bitmap) -> Unit,
    onFail: () -> Unit
  ) {
    // Extra bitmaps in iBitmap are ignored, and an empty list throws before anything is
    // subscribed.
    subscription.add(
      BitmapUtil.filterBitmap(
        iBitmap.first(),
        "@adjust contrast 1.4 @curve R(0, 0)(127, 113)(188, 197)(255, 255)G(0, 0)(60, 79)(125, 143)(173, 205)(255, 255)B(0, 0)(117, 162)(255, 255)RGB(0, 0)(47, 63)(189, 189)(255, 255) @adjust sharpen 1.09 2"
      ).applySchedulers().subscribe({
        onSuccess.invoke(it)
      }, {
        onFail.invoke()
      })
    )
  }
}
