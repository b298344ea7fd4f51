/*
 * Builds a GPUImage filter group that applies a grayscale effect, followed by a lookup effect when
 * the first named resource's bitmap loads, and runs it over the first input bitmap. applyFilter
 * needs a GPUImageView bound through bindGpuImageView first, because both the context and the
 * processing come from that view. With no resource names it reports failure at once. The
 * processing stream is added to the caller's CompositeDisposable, and small Consumer wrappers
 * forward its result to the onSuccess and onFail lambdas.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import app.filter.BaseFilter
import app.filter.ViewFilter
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.observe
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as FilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView

class GreyscaleFilter : BaseFilter(80033, 80010), ViewFilter {

    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String {
        return "Greyscale"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws IllegalStateException when no view is bound, so bindGpuImageView must run before
        // applyFilter.
        val context =
            getView()?.context ?: throw IllegalStateException(getView()?.context?.getString(R.string.set_view_exception))

        val filterNames = getResourceNames(context)

        if (filterNames.isNotEmpty()) {
            val filterGroup = buildFilterChain(context, filterNames)
            // Only the first bitmap of iBitmap is processed, and an empty list makes first()
            // throw. Because the subscription joins the caller's CompositeDisposable, disposing
            // that composite also disposes this work.
            subscription.add(
                BitmapUtil.processImage(getView(), filterGroup, iBitmap.first())
                    .observe()
                    .subscribe(SuccessCallback(onSuccess), FailureCallback(onFail))
            )
        } else {
            // With no resource names no chain is built and onFail runs synchronously, before
            // iBitmap is read.
            onFail()
        }
    }

    fun buildFilterChain(
        context: Context,
        filterNames: List<String>
    ): GpuFilter {
        val filterEffects = mutableListOf<GpuFilter>()
        // GPUImageGrayscaleFilter always leads the group. The lookup effect is appended only when the
        // first resource's bitmap loads; otherwise the chain holds just the default effect.
        filterEffects.add(GPUImageGrayscaleFilter())

        // Only the first resource name is used, and any later names are ignored.
        val bitmap: Bitmap? = loadBitmap(context, filterNames.first())

        if (bitmap != null) {
            filterEffects.add(
                BitmapUtil.createFilter(
                    bitmap,
                    GPUImageLookupFilter()::class.java
                )
            )
        }

        return FilterGroup(filterEffects)
    }


    private class FailCallback<T>(val onFail: () -> Unit) : Consumer<T> {
        override fun accept(error: T) {
            onFail()
        }
    }

    private class SuccessCallback<T>(val onSuccess: (Bitmap) -> Unit) : Consumer<T> {
        override fun accept(bitmap: T) {
            // The cast throws ClassCastException if the stream emits anything other than a Bitmap.
            onSuccess(bitmap as Bitmap)
        }
    }

    private class FailureCallback<T>(val onFail: () -> Unit) : Consumer<T> {
        override fun accept(error: T) {
            onFail()
        }
    }
}
