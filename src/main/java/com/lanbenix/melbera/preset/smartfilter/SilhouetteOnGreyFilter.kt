/*
 * Loads a masked version of the first input bitmap through BitmapUtil.loadMaskedBitmap, then runs
 * a MaskFilterFactory filter over it on the bound GPUImageView. Callers must call prepare with a
 * Context before applyFilter, which otherwise throws. They may also supply the mask through
 * setBitmapMark beforehand. The pipeline starts only when a bitmap loads from the first resource
 * name, and its stream joins the caller's CompositeDisposable with Consumer wrappers that forward
 * to onSuccess and onFail.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import com.lanbenix.melbera.extension.observe
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as GpuFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView
import mask.MaskFilterFactory

class SilhouetteOnGreyFilter : BaseFilter(80061, 80022), BitmapProcessor, ViewFilter {

    /**
     * This is set only by prepare, and applyFilter throws while it is still null.
     */
    private var context: Context? = null
    /**
     * This may stay null and is passed unchanged to loadMaskedBitmap.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String {
        return "Silhouette on Grey"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        context?.let { context ->
            val filterNames = getResourceNames(context)

            val bitmap: Bitmap? =
                if (filterNames.isNotEmpty()) {
                    loadBitmap(context, filterNames.first())
                } else {
                    null
                }

            // When there are no resource names or the load returns null, nothing is subscribed and
            // neither callback runs.
            if (bitmap != null) {
                subscription.add(
                    BitmapUtil.loadMaskedBitmap(context, iBitmap.first(), bitmapMask).flatMap {
                        // A new filter instance is created for each applyFilter call.
                        val filter: GpuFilter = MaskFilterFactory().create()
                        BitmapUtil.processImage(getView(), filter, it)
                    }
                        .observe()
                        .subscribe(SuccessCallback(onSuccess), FailureCallback(onFail))
                )
            }
        } ?: throw IllegalStateException("Please set Context first!!!")
    }

    private class FailCallback<T>(val onFail: () -> Unit) : Consumer<T> {
        override fun accept(error: T) {
            onFail()
        }
    }

    private class SuccessCallback<T>(val onSuccess: (Bitmap) -> Unit) : Consumer<T> {
        override fun accept(bitmap: T) {
            // The cast throws ClassCastException if the stream emits a non-Bitmap value.
            onSuccess(bitmap as Bitmap)
        }
    }

    private class FailureCallback<T>(val onFail: () -> Unit) : Consumer<T> {
        override fun accept(error: T) {
            onFail()
        }
    }
}
