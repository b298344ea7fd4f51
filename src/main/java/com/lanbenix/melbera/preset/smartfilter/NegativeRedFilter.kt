/*
 * Turns a bitmap into a filtered one by running it through a GPU filter and then additively
 * blending a named overlay resource onto the result. applyFilter checks that a GPU view is set and
 * that an overlay resource name exists, then chains the GPU pass into createFilterSingle, which
 * does the canvas blend. The resulting Single is observed on the main thread and kept in the
 * caller's CompositeDisposable, with success and error sent to the given callbacks. Only the first
 * bitmap and the first resource name are used.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.observeOnMain
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import gpufilter.GpuFilterBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Consumer

class NegativeRedFilter: BaseFilter(80019, 80016),
    ViewFilter {

    override fun getName(): String = "Negatived in Red"

    override fun bindGpuImageView(view: GPUImageView) = showOnView(view)

    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>,
                                  onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // Throws before any work if no view is stored yet, so the view must be set before
        // applyFilter runs.
        val gpuView = gpuView ?: throw IllegalStateException("Please set view first!!!")
        val context = gpuView.context
        val resourceNames = getResourceNames(context)
        // With no overlay resource names, it fails at once and builds no Rx chain.
        if (resourceNames.isEmpty()) {
            onFail()
            return
        }

        val filter = GpuFilterBuilder().build() ?: throw IllegalStateException("Please set view first!!!")

        // The GPU output feeds the blend step, and an error from either stage reaches onFail.
        val obs = BitmapUtil.applyGpuFilter(this.gpuView, filter, iBitmap.first()).flatMap { bitmap ->
            val ctx = gpuView.context
            createFilterSingle(bitmap, ctx, resourceNames.first())
        }

        // Adding to the caller's CompositeDisposable lets the caller dispose the chain.
        subscription.add(
            observeOnMain(obs)
                .subscribe(OnSuccessConsumer(onSuccess), OnErrorConsumer(onFail))
        )
    }

    fun createFilterSingle(bitmapFilter: Bitmap, context: Context, resourceName: String): Single<Bitmap> {
        return Single.create<Bitmap> { emitter -> emitFilteredBitmap(bitmapFilter, this@NegativeRedFilter, context, resourceName, emitter) }
    }

    private fun emitFilteredBitmap(bitmap: Bitmap,
                                   filter: NegativeRedFilter,
                                   context: Context,
                                   resourceName: String,
                                   emitter: SingleEmitter<Bitmap>
    ) {
        // Canvas needs a mutable bitmap, so the blend draws into a mutable copy.
        val filteredBitmap = bitmap.copy(bitmap.config, true)
        val canvas = Canvas(filteredBitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.alpha = 200
        // ADD sums each channel with the copy and clamps it, after the overlay is weighted by the
        // alpha of 200/255. A red value of 200 plus an overlay contribution of 100 saturates at
        // 255.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)

        // Additively blend the overlay, scaled to the copy's size, onto the copy
        val overlayBitmap = filter.loadOverlay(context, resourceName)
        // If the overlay can't be loaded, the copy is emitted without a blend.
        val scaledOverlay = overlayBitmap?.let {
            BitmapUtil.scaleBitmap(it, filteredBitmap.width, filteredBitmap.height)
        }
        scaledOverlay?.let {
            canvas.drawBitmap(it, 0f, 0f, paint)
            it.recycle()
        }

        // The input is recycled once it is copied, so it must not be used after this step.
        bitmap.recycle()
        emitter.onSuccess(filteredBitmap)
    }

    private class OnSuccessConsumer(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(result: Bitmap) {
            onSuccess(result)
        }
    }

    private class OnErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            onFail()
        }
    }

    private class OnFailConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            onFail()
        }
    }
}
