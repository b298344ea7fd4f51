/*
 * Produces a greyscale, higher-contrast version of the first input bitmap with a resource image
 * add-blended over it. applyFilter checks that a view and resource names exist, then builds the
 * filter group lazily through deferFilter and createFilterObservable. It renders that group on the
 * view via BitmapUtil and reports the outcome through the small callback classes.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single

class RainDropsBwFilter : BaseFilter(80047, 80019),
    ViewFilter {

    /**
     * Casts each emitted value to Bitmap and hands it to onSuccess; a non-Bitmap value would throw
     * ClassCastException.
     */
    private class SuccessCallback<T>(private val onSuccess: (Bitmap) -> Unit) :
        Consumer<T> {

        override fun accept(result: T) {
            onResult(result as Bitmap)
        }

        private fun onResult(result: Bitmap) {
            onSuccess.invoke(result)
        }
    }

    /**
     * Drops the Throwable and just calls onFail; applyFilter gives it an empty lambda, so the
     * subscriber consumes errors silently.
     */
    private class ErrorCallback<T>(private val onFail: () -> Unit) : Consumer<T> {
        override fun accept(it: T) {
            onError(it as Throwable)
        }

        private fun onError(it: Throwable) {
            onFail.invoke()
        }
    }

    /**
     * Used in doOnError, so onFail runs when the chain fails, before the error reaches the
     * subscriber's no-op error consumer.
     */
    private class FailCallback<T>(private val onFail: () -> Unit) : Consumer<T> {
        override fun accept(t: T) {
            onError(t as Throwable)
        }

        private fun onError(it: Throwable) {
            onFail.invoke()
        }
    }

    override fun getName(): String {
        return "Rain Drops BW Version"
    }

    override fun bindGpuImageView(view: GPUImageView) {
        renderTo(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // A missing view throws IllegalStateException from error() rather than reporting through
        // onFail.
        val view = view ?: error("Please set view first!!!")
        val context = view.context
        val lsResource = loadResourceNames(context)

        // Without resource names there is nothing to blend, so onFail is called at once. iBitmap
        // must be non-empty, since first() throws on an empty list.
        if (lsResource.isNotEmpty()) {
            iBitmap.first().run {
                // Deferring means resource loading and scaling run only on subscription, under the
                // schedulers set by applySchedulers, and are redone for each subscription.
                val disposable = deferFilter(context, lsResource, this)
                    .flatMap {
                        // The built group is applied to the same first bitmap; later list entries
                        // are never used.
                        BitmapUtil.applyFilter(this@RainDropsBwFilter.view, it, iBitmap.first())
                    }
                    .applySchedulers()
                    .doOnError(FailCallback(onFail))
                    .subscribe(
                        SuccessCallback(onSuccess),
                        ErrorCallback<Throwable> {},
                    )

                // Registering with the caller's CompositeDisposable lets it cancel pending work by
                // disposing or clearing it.
                subscription.add(disposable)
            }

        } else {
            onFail.invoke()
        }
    }

    fun deferFilter(
        context: Context,
        lsResource: List<String>,
        bitmap: Bitmap,
    ) = Single.defer {
        createFilterObservable(context, lsResource, bitmap)
    }

    private fun createFilterObservable(
        context: Context,
        lsResource: List<String>,
        bitmapOrigin: Bitmap
    ): Single<GPUImageFilter> {
        // Only the first resource name is read; any others are ignored.
        val bitmap = loadBitmap(context, lsResource.first())
        // Scale the resource image to the source size before turning it into a filter
        val colorLookupFilter = bitmap
            ?.let {
                BitmapUtil.scaleTo(it, bitmapOrigin.width, bitmapOrigin.height)
            }
            ?.let {
                BitmapUtil.createFilter(it, GPUImageAddBlendFilter::class.java)
            }

        val lsFilter = mutableListOf<GPUImageFilter>()

        // If the resource bitmap cannot be loaded or converted, the group is emitted empty instead
        // of the Single failing.
        if (colorLookupFilter != null) {
            lsFilter.add(colorLookupFilter)
            lsFilter.add(GPUImageGrayscaleFilter())
            // Order matters: blending happens before greyscale, so the added image turns grey too.
            // Contrast 1.2 then pushes tones away from mid-grey, e.g. 0.7 becomes (0.7 - 0.5) *
            // 1.2 + 0.5 = 0.74.
            lsFilter.add(GPUImageContrastFilter(1.2f))
        }

        return Single.just<GPUImageFilter>(GPUImageFilterGroup(lsFilter))
    }
}
