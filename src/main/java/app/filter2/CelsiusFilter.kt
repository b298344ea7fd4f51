/*
 * Applies the Celsius look to the first bitmap through BitmapUtil, using exposure and contrast
 * adjustments followed by a curve pass. It hands the output to onSuccess or signals onFail.
 */
package app.filter2

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class CelsiusFilter() : BaseFilter(16007) {
  override fun getName(): String = "Celsius"

  override fun applyFilter(
    subscription: CompositeDisposable,
    iBitmap: List<Bitmap>,
    onSuccess: (oBitmap: Bitmap) -> Unit,
    onFail: () -> Unit
  ) {
    // Adding the Disposable to the composite lets the caller cancel pending work by disposing that
    // composite.
    subscription.add(
      BitmapUtil.filterBitmap(
        iBitmap.first(),
        "@adjust exposure 0.06 @adjust contrast 1.52 @curve R(0, 0)(43, 122)(178, 216)(255, 255)G(0, 0)(49, 86)(188, 192)(255, 255)B(0, 0)(117, 54)(176, 157)(255, 255)RGB(0, 0)(54, 65)(175, 184)(255, 255)"
      ).applySchedulers().subscribe({
        onSuccess.invoke(it)
      }, {
        onFail.invoke()
      })
    )
  }
}
