/*
 * Screen-blends a resource image over the first input bitmap on the GPU. Only the first name from
 * getResources is loaded and wrapped with GPUImageScreenBlendFilter. The result arrives through
 * onSuccess, or onFail on error. With no view, applyFilter throws IllegalStateException; with an
 * empty resource list, it calls onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.ViewFilter

class FilmGoneCrazyFilter : BaseFilter(80022, 80006), ViewFilter {
  override fun getName(): String {
    return "Film Gone Crazy"
  }

  override fun applyFilter(
    subscription: CompositeDisposable,
    iBitmap: MutableList<Bitmap>,
    onSuccess: (Bitmap) -> Unit,
    onFail: () -> Unit
  ) {
    super.applyFilter(subscription, iBitmap, onSuccess, onFail)
    // The inner let yields subscription.add's Boolean, never null, so the elvis onFail runs only
    // when takeIf rejects an empty list.
    getView()?.let { view ->
      getResources(view.context).takeIf { it.isNotEmpty() }?.let { resources ->
        val filter = buildResourceFilter(view.context, resources)
        subscription.add(
          BitmapUtil.filterBitmapAsync(
            view = view,
            filter = filter,
            bitmap = iBitmap.first()
          )
            .applySchedulers()
            .subscribe(SuccessConsumer(onSuccess), FailureConsumer(onFail))
        )
      } ?: onFail()
    } ?: throw IllegalStateException("Please set view first!!")
  }

  /**
   * Returns null when loadResourceBitmap yields null; first() relies on the non-empty check done
   * in applyFilter.
   */
  private fun buildResourceFilter(context: Context, resources: List<String>): GPUImageFilter? {
    return resources.first().let { loadResourceBitmap(context, it) }?.let {
      BitmapUtil.createResourceFilter(it, GPUImageScreenBlendFilter::class.java)
    }
  }

  override fun bindGpuImageView(view: GPUImageView) {
    applyFilter(view)
  }


  /**
   * Casts each emission to Bitmap without a check, so a non-Bitmap value throws ClassCastException
   * in accept.
   */
  class SuccessConsumer<T>(val onSuccess: (Bitmap) -> Unit) :
    Consumer<T> {

    private fun handleResult(result: Bitmap) {
      onSuccess(result)
    }

    override fun accept(t: T) {
      handleResult(t as Bitmap)
    }
  }


  /**
   * Receives the chain's Throwable, ignores it, and calls only onFail.
   */
  class FailureConsumer<T>(val onFail: () -> Unit) :
    Consumer<T> {

    private fun handleError(it: Throwable) {
      onFail()
    }

    override fun accept(t: T) {
      handleError(t as Throwable)
    }
  }

}
