/*
 * Builds a split-toned version of the first input bitmap. The image first goes through a
 * ChannelSplitFilter pass on the GPU. A deferred Single then applies two CGE curve passes, one to
 * the original and one to the split result. It cuts two strips from the split result, adds a
 * desaturating curve to the right strip only, and blends both strips onto the curved original. The
 * bitmap or error reaches the callbacks, and the subscription is held in the caller's
 * CompositeDisposable.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import app.shader.ChannelSplitFilter
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import org.wysaid.nativePort.CGENativeLibrary
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.ViewFilter

class BlueberrySplitFilter : BaseFilter(80020), ViewFilter {
  /**
   * Adapts the Kotlin success callback to an RxJava Consumer; the unchecked cast means the chain
   * must emit a Bitmap, or accept throws ClassCastException.
   */
  class SuccessConsumer<T>(private val onSuccess: (Bitmap) -> Unit) : Consumer<T> {

    private fun handleResult(result: Bitmap) {
      onSuccess(result)
    }

    override fun accept(t: T) {
      handleResult(t as Bitmap)
    }
  }


  /**
   * Passed as the error consumer of subscribe, so t is the chain's Throwable, which is dropped;
   * only the argument-free onFail is called.
   */
  class FailureConsumer<T>(private val onFail: () -> Unit) : Consumer<T> {

    private fun handleError(it: Throwable) {
      onFail()
    }

    override fun accept(t: T) {
      handleError(t as Throwable)
    }
  }

  override fun getName(): String {
    return "Blueberry Filter Split"
  }

  override fun applyFilter(
    subscription: CompositeDisposable,
    iBitmap: MutableList<Bitmap>,
    onSuccess: (Bitmap) -> Unit,
    onFail: () -> Unit
  ) {
    super.applyFilter(subscription, iBitmap, onSuccess, onFail)

    // The CGE work runs only when the chain is subscribed and flatMap reaches it, not when
    // applyFilter is called.
    fun createMergedSource(originBitmap: Bitmap, bitmapFitterFirst: Bitmap): Single<Bitmap> {
      return Single.create { emitter ->
         val resultColorFilter = CGENativeLibrary.filterImage_MultipleEffects(
          originBitmap, "@curve R(42, 2)(53, 52)(80, 102)(100, 123)(189, 196)(255, 255)G(55, 74)(75, 98)(95, 114)(177, 197)(203, 212)(221, 220)(229, 234)(240, 249)B(0, 132)(81, 188)(180, 251)", 0.8f
        )

        val resultWildPowerFilter = CGENativeLibrary.filterImage_MultipleEffects(
          bitmapFitterFirst,
          "@curve R(0, 0)(117, 95)(155, 171)(179, 225)(255, 255)G(0, 0)(94, 66)(155, 176)(255, 255)B(0, 0)(48, 59)(141, 130)(255, 224)",
          1f
        )

        // If CGE returns null, the !! throws inside Single.create, which turns it into an error
        // that reaches FailureConsumer and onFail.
        val finalWildPowerFilterLeft = cropLeftSection(resultWildPowerFilter!!)
        val finalWildPowerFilterRight = cropRightSection(resultWildPowerFilter)

        val finalWildPowerFilter =  CGENativeLibrary.filterImage_MultipleEffects(
          finalWildPowerFilterRight,
          "@adjust saturation 0 @curve R(0, 49)(16, 44)(34, 56)(74, 120)(120, 185)(151, 223)(255, 255)G(0, 46)(34, 73)(85, 129)(111, 164)(138, 192)(170, 215)(255, 255)B(0, 77)(51, 101)(105, 143)(165, 182)(210, 213)(250, 229)",
          0.5f
        )

        // Two nested blends use the colour-curved original as base: the left strip at offset 0f,
        // then the right strip at width*5/7, which is 400 for a 560-pixel-wide image.
        val mergedBitmapWildPower = BitmapUtil.blendBitmaps(
          BitmapUtil.blendBitmaps(resultColorFilter!!, finalWildPowerFilterLeft, 0f),
          finalWildPowerFilter, resultColorFilter.width*5/7
        )

        emitter.onSuccess(mergedBitmapWildPower)
      }
    }
    // With no view, onFail is called at once and nothing is subscribed.
    getView()?.let { view ->
    val list = listOf(ChannelSplitFilter().apply {
      intensity = 3f
    })

      // Both the GPU pass and the merge read iBitmap.first(); an empty list throws
      // NoSuchElementException here, before any subscription exists.
      val filterObservable = BitmapUtil.filterBitmapAsync(
        view = view,
        filter = GPUImageFilterGroup(list),
        bitmap = iBitmap.first()
      ).flatMap { bitmapFitterFirst ->
          createMergedSource(iBitmap.first(), bitmapFitterFirst)
      }

      subscription.add(
        filterObservable.applySchedulers()
          .subscribe(SuccessConsumer(onSuccess), FailureConsumer(onFail))
      )
    } ?: onFail()
  }

  override fun bindGpuImageView(view: GPUImageView) {
    applyFilter(view)
  }

  private fun cropLeftSection(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    // At width 560 this copies x 70 to 230; width/8 plus 2/7 of the width never passes the right
    // edge.
    val leftSectionWidth = width * 2 / 7
    return Bitmap.createBitmap(bitmap, width/8, 0, leftSectionWidth, height)
  }

  private fun cropRightSection(bitmap: Bitmap): Bitmap {
    val width = bitmap.width
    val height = bitmap.height
    val rightSectionWidth = width * 2 / 7
    // Starts at 33/56 of the width and spans 16/56, ending at 49/56, so it stays in bounds; at
    // width 560 it covers x 330 to 490.
    return Bitmap.createBitmap(bitmap, width * 33 / 56, 0, rightSectionWidth, height)
  }
}
