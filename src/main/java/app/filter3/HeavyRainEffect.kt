/*
 * Produces the "Heavy Rain" look by blending the first input bitmap with a rain overlay loaded
 * from the first path. It then runs the result through a contrast, vignette and saturation
 * filter-chain string. Every missing-input case ends in onFail rather than an exception.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.CollagePreset2
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

class HeavyRainEffect : BaseFilter(14010, 14010), CollagePreset2 {
  /**
   * Null until prepare runs, so applyFilter before prepare only reports failure.
   */
  private var context: Context? = null

  override fun getName(): String = "Heavy Rain"

  override fun applyFilter(
      subscription: CompositeDisposable,
      iBitmap: List<Bitmap>,
      onSuccess: (Bitmap) -> Unit,
      onFail: () -> Unit
  ) {
    context?.let { ctx ->
      val path = getPaths(ctx).firstOrNull() ?: run {
        onFail.invoke()
        return
      }

      loadBitmap(ctx, path)?.let {
        // The blend runs first and the filter chain runs on its output, and an error in either
        // stage reaches onFail.
        subscription.add(
            BitmapUtil.blendWithRain(ctx, iBitmap.first(), it)
                .flatMap { bitmap -> BitmapUtil.applyFilterChain(bitmap, "@adjust contrast 1.08 @vignette 0.09 0.71 @adjust saturation 0.7 ") }
                .applySchedulers()
                .subscribe(
                    { result -> onSuccess.invoke(result) },
                    { onFail.invoke() }
                )
        )
      } ?: onFail.invoke()
    } ?: onFail.invoke()
  }

  override fun prepare(context: Context) {
    this.context = context
  }
}
