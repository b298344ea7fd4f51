package app.filter3

import android.graphics.Bitmap
import base.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SteamedMirrorEffect : BaseFilter(0) {
  override fun getTitle(): String = "Steamed Mirror Effect"

  override fun isAnimated(): Boolean = false

  override fun applyEffect(
      subscription: CompositeDisposable,
      iBitmap: List<Bitmap>,
      onSuccess: (Bitmap) -> Unit,
      onFail: () -> Unit
  ) {
    TODO("Not yet implemented")
  }
}
