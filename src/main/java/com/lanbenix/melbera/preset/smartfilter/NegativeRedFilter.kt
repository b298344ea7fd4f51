package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.observeOnMain
import com.lanbenix.melbera.util.BitmapUtil
import filter.BaseFilter
import filter.ViewFilter
import gpufilter.GpuFilterBuilder
import io.reactivex.rxjava3.disposables.a
import jp.co.cyberagent.android.gpuimage.GPUImageView
import oc.r0
import oc.t0
import qc.g

class NegativeRedFilter: BaseFilter(80019, 80016),
    ViewFilter {

    override fun getFilterName(): String = "Negatived in Red"

    override fun applyToView(view: GPUImageView) = showOnView(view)

    override fun applyFilterAsync(subscription: a, iBitmap: List<Bitmap>,
                                  onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        super.applyFilterAsync(subscription, iBitmap, onSuccess, onFail)

        val gpuView = gpuView ?: throw IllegalStateException("Please set view first!!!")
        val context = gpuView.context
        val resourceNames = getResourceNames(context)
        // Without resource names there is nothing to blend, so fail without starting any work.
        if (resourceNames.isEmpty()) {
            onFail()
            return
        }

        val filter = GpuFilterBuilder().build() ?: throw IllegalStateException("Please set view first!!!")

        // Only the first bitmap and the first resource name are used.
        val obs = BitmapUtil.applyGpuFilter(this.gpuView, filter, iBitmap.first()).r0 { bitmap ->
            val ctx = gpuView.context
            createFilterSingle(bitmap, ctx, resourceNames.first())
        }

        subscription.b(
            observeOnMain(obs)
                .i0(OnFailConsumer(onFail))
                .L1(OnSuccessConsumer(onSuccess), OnErrorConsumer(onFail))
        )
    }

    /**
     * The bitmap passed in is recycled when the emitter runs.
     */
    fun createFilterSingle(bitmapFilter: Bitmap, context: Context, resourceName: String): r0<Bitmap> {
        return r0.R<Bitmap> { emitter -> emitFilteredBitmap(bitmapFilter, this@NegativeRedFilter, context, resourceName, emitter) }
    }

    private fun emitFilteredBitmap(bitmap: Bitmap,
                                   filter: NegativeRedFilter,
                                   context: Context,
                                   resourceName: String,
                                   emitter: t0<Bitmap>
    ) {
        // Canvas needs a mutable bitmap, so drawing happens on a mutable copy in the source's
        // config.
        val filteredBitmap = bitmap.copy(bitmap.config, true)
        val canvas = Canvas(filteredBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // 200 of 255 weights the overlay at about 78% before ADD sums it into each channel, where
        // sums are capped at full intensity.
        paint.alpha = 200
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)

        // Additively blend the overlay, scaled to the copy's size, onto the copy
        val overlayBitmap = filter.loadOverlay(context, resourceName)
        // With no overlay loaded, the unblended copy is still emitted as success.
        val scaledOverlay = overlayBitmap?.let {
            BitmapUtil.scaleBitmap(it, filteredBitmap.width, filteredBitmap.height)
        }
        scaledOverlay?.let {
            canvas.drawBitmap(it, 0f, 0f, paint)
            it.recycle()
        }

        // The input bitmap is recycled once copied, so callers must not reuse the bitmap they
        // passed in; only the returned copy stays valid.
        bitmap.recycle()
        emitter.onSuccess(filteredBitmap)
    }

    private class OnSuccessConsumer(private val onSuccess: (Bitmap) -> Unit) : g<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }

    private class OnErrorConsumer(private val onFail: () -> Unit) : g<Throwable> {
        override fun accept(error: Throwable) {
            onFail()
        }
    }

    private class OnFailConsumer(private val onFail: () -> Unit) : g<Throwable> {
        override fun accept(error: Throwable) {
            onFail()
        }
    }
}
