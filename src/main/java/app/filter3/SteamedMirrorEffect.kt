/*
 * Declares a non-premium filter named "Steamed Mirror Effect" on BaseFilter, with 0 as its only
 * constructor argument.
 */
package app.filter3

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SteamedMirrorEffect : BaseFilter(0) {
  override fun getName(): String = "Steamed Mirror Effect"

  override fun isPremium(): Boolean = false

  override fun applyFilter(
      subscription: CompositeDisposable,
      iBitmap: List<Bitmap>,
      onSuccess: (Bitmap) -> Unit,
      onFail: () -> Unit
  ) {
    TODO("Not yet implemented")
  }
}
