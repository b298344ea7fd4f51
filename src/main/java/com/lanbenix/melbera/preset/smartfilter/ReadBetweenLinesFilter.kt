/*
 * Builds a stylised image from the first input bitmap through one Rx chain: a GPU filter from
 * FilterFactory, then a colour-curve config, then an overlay loaded from the first resource that
 * loadResources returns. The overlay is cropped to the input's aspect ratio and scaled to the
 * input's size. It is then blended onto the filtered image and merged with a black canvas of the
 * same size. A view must be bound through bindGpuImageView before applyFilter, because the view
 * supplies both the Context and the GPU render target. Results and failures reach the caller only
 * through the onSuccess and onFail callbacks.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.ViewFilter
import gpufilter.FilterFactory
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import jp.co.cyberagent.android.gpuimage.GPUImageView

class ReadBetweenLinesFilter : BaseFilter(80006, 80020), ViewFilter {

    private fun createOverlayObservable(
        context: Context,
        originBitmap: Bitmap,
        dstImage: Bitmap,
        lsResource: List<String>
    ): Single<Bitmap> {
        // Nothing below runs until the Single is subscribed. A null from loadBitmap stops the let
        // chain and ends in onError, and an exception thrown inside this block is also delivered
        // as onError by Single.create.
        return Single.create<Bitmap> { emitter ->
            val blackBitmap = Bitmap.createBitmap(
                originBitmap.width,
                originBitmap.height,
                originBitmap.config
            ).apply {
                // Fill with black
                val canvas = Canvas(this)
                canvas.drawColor(0xFF000000.toInt())
            }

            // Compose the resource overlay onto the filtered image
            val overlayBitmap = loadBitmap(context, lsResource.first())
                ?.let { overlay ->
                    cropAndScaleBitmap(
                        originBitmap,
                        overlay
                    )
                }
                ?.let { scaledOverlay ->
                    BitmapUtil
                        .blendBitmaps(
                            dstImage,
                            scaledOverlay
                        )
                }
                ?.let {
                    // blackBitmap has originBitmap's width and height, which the scaled overlay
                    // also has after cropAndScaleBitmap.
                    BitmapUtil
                        .mergeBitmaps(
                            it,
                            blackBitmap
                        )
                }

            // Emit result
            if (overlayBitmap != null) {
                emitter.onSuccess(overlayBitmap)
            } else {
                // The error carries no message, and applyFilter's error consumer ignores the
                // Throwable anyway, calling only onFail.
                emitter.onError(IllegalStateException())
            }
        }
    }

    /**
     * Cuts the largest top-left region of targetBitmap whose shape matches sourceBitmap's
     * height/width ratio, then resizes it to exactly the source size without bilinear filtering;
     * for a 1000x500 source and an 800x600 overlay it crops 800x400 and scales that to 1000x500.
     */
    private fun cropAndScaleBitmap(sourceBitmap: Bitmap, targetBitmap: Bitmap): Bitmap {
        // Calculate the scaling factor to maintain aspect ratio
        val aspectRatio = sourceBitmap.height.toFloat() / sourceBitmap.width.toFloat()
        val targetWidth = targetBitmap.width
        // The height the overlay would need at its full width to keep the source's ratio.
        val targetHeight = (targetBitmap.width * aspectRatio).toInt()

        // Crop target bitmap if height exceeds
        val croppedWidth = if (targetHeight > targetBitmap.height) {
            // If that height doesn't fit, width is derived from the full height instead; a
            // 500x1000 source on an 800x600 overlay gives 1600 > 600, so the crop is 300x600.
            val newWidth = (targetBitmap.height *
                    (sourceBitmap.width.toFloat() / sourceBitmap.height.toFloat())).toInt()
            newWidth
        } else {
            targetWidth
        }

        val croppedHeight = if (targetHeight > targetBitmap.height) {
            targetBitmap.height
        } else {
            targetHeight
        }

        // Create cropped target bitmap
        val croppedTarget = Bitmap.createBitmap(
            targetBitmap,
            0,
            0,
            croppedWidth,
            croppedHeight
        )

        // Scale cropped target bitmap to match source bitmap dimensions
        return Bitmap.createScaledBitmap(
            croppedTarget,
            sourceBitmap.width,
            sourceBitmap.height,
            false
        )
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setView(view)
    }

    override fun getName(): String {
        return "Read Between the Lines"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Throws synchronously after super.applyFilter has already run, so an unbound view never
        // reaches onFail.
        val view = getView() ?: throw IllegalStateException("Please set view first!!!")
        val ctx = view.context
        val lsLut = loadResources(ctx)
        // With no resources the chain is never built and nothing is added to the subscription.
        if (lsLut.isEmpty()) {
            onFail.invoke()
            return
        }
        // The chain runs GPU filter, curve, then overlay in that order, each step taking the
        // previous step's bitmap. iBitmap.first() is evaluated while building the chain, so an
        // empty list throws here instead of calling onFail.
        subscription.add(
            BitmapUtil
                .applyGpuFilter(
                    getView(),
                    FilterFactory().create(),
                    iBitmap.first()
                )
                .flatMap { applyCurveFilter(it) }
                .flatMap { createOverlayObservable(view.context, iBitmap.first(), it, lsLut) }
                .applySchedulers()
                .subscribe(
                    ReadBetweenLinesOnSuccessConsumer(onSuccess),
                    ReadBetweenLinesOnErrorConsumer(onFail)
                )
        )
    }

    private class ReadBetweenLinesOnFailConsumer(
        private val callback: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            callback.invoke()
        }
    }

    private class ReadBetweenLinesOnSuccessConsumer(
        private val callback: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {
        /**
         * Passes the finished bitmap to the caller unchanged.
         */
        override fun accept(result: Bitmap) {
            callback.invoke(result)
        }
    }

    private class ReadBetweenLinesOnErrorConsumer(
        private val callback: () -> Unit
    ) : Consumer<Throwable> {
        /**
         * Drops the Throwable, so the caller sees every failure the same way.
         */
        override fun accept(it: Throwable) {
            callback.invoke()
        }
    }

    /**
     * Takes the GPU-filtered bitmap and returns a Single from BitmapUtil.applyFilterConfig, which
     * applies the config string with the given float.
     */
    private fun applyCurveFilter(image: Bitmap): Single<Bitmap> {
        return BitmapUtil.applyFilterConfig(
            image,
            "@adjust saturation 0 @curve R(9, 13)(37, 13)(63, 23)(81, 43)(91, 58)(103, 103)(159, 239)(252, 242)G(3, 20)(29, 20)(56, 19)(77, 37)(107, 108)(126, 184)(137, 217)(150, 248)(182, 284)(255, 255)B(45, 17)(78, 51)(96, 103)(131, 202)(255, 255)",
            0.2f
        )
    }
}
