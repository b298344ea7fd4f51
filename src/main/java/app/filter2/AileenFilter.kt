/*
 * Builds the Aileen look by passing the first input bitmap and a fixed rule string to BitmapUtil,
 * then reporting the outcome through onSuccess or onFail. The subscription joins the caller's
 * CompositeDisposable, so disposing that composite stops delivery.
 */
package app.filter2

import android.graphics.Bitmap
import app.filter.BaseFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AileenFilter() : BaseFilter(16004) {
  override fun getName(): String = "Aileen"

  override fun applyFilter(
    subscription: CompositeDisposable,
    iBitmap: List<Bitmap>,
    onSuccess: (oBitmap: Bitmap) -> Unit,
    onFail: () -> Unit
  ) {
    // The rules apply brightness, saturation and blur adjustments before two curve passes. An
    // empty iBitmap throws at first().
    subscription.add(
      BitmapUtil.filterBitmap(
        iBitmap.first(),
        "@adjust brightness 0.07 @adjust saturation 1.20 @adjust blur 0.17 2.1 @curve R(0, 0)(71, 73)(132, 129)(180, 186)(255, 255)G(0, 0)(63, 78)(119, 130)(175, 173)(255, 255)B(0, 0)(82, 87)(156, 153)(255, 255)RGB(0, 0)(73, 55)(157, 143)(255, 255) @curve R(0, 0)(100, 103)(173, 183)(255, 255)G(0, 0)(28, 33)(74, 82)(109, 114)(191, 189)(255, 255)B(0, 0)(41, 47)(92, 89)(180, 156)(255, 255)RGB(0, 0)(63, 52)(102, 106)(255, 255) "
      ).applySchedulers().subscribe({
        onSuccess.invoke(it)
      }, {
        onFail.invoke()
      })
    )
  }
}
