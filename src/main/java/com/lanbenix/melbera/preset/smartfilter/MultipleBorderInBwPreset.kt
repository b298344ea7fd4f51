/*
 * Produces a black-and-white style image framed by a masked border. applyFilter runs two GPUImage
 * filter groups on the first input bitmap: the grayscale, high-contrast pass is cut to the shape
 * of the first frame resource by maskFilterWithResource, and the sepia, lower-contrast pass
 * becomes the picture. composeBorder then shrinks that picture, centers it and paints the masked
 * border over it. The steps are chained as Rx Singles and added to the caller's
 * CompositeDisposable, so onDone receives the composite and onFail receives any error in the
 * chain.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.ViewFilter

class MultipleBorderInBwPreset : BaseFilter(80021, 80015), ViewFilter {
    override fun bindGpuImageView(view: GPUImageView) {
        this.attachView(view)
    }

    override fun getName(): String {
        return "Multiple Border in Bw"
    }

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        bitmaps: List<Bitmap>,
        onDone: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(compositeDisposable, bitmaps, onDone, onFail)
        // When the view or its context is null, the block is skipped and neither onDone nor onFail
        // is called.
        view?.context?.apply {
            val frames = getFrameNames(this)
            // Without a frame name there is no mask to shape the border, so the call fails before
            // any filtering starts.
            if (frames.isEmpty()) {
                onFail()
                return
            }

            val filters = mutableListOf<GPUImageFilter>()
            filters.add(GPUImageGrayscaleFilter())
            filters.add(GPUImageContrastFilter(1.5f))
            filters.add(GPUImageSaturationFilter(0.2f))

            val filters2 = mutableListOf<GPUImageFilter>()
            filters2.add(GPUImageSepiaToneFilter(0.2f))
            filters2.add(GPUImageContrastFilter(1.2f))
            filters2.add(GPUImageSaturationFilter(-0.2f))
            // The mask step needs the first group's output, hence the flatMap; the second group
            // reads only the original bitmap, so it runs inside the zip alongside the mask.
            BitmapUtil.applyFilter(
                view,
                GPUImageFilterGroup(filters),
                bitmaps.first()
            )
                .flatMap { filteredBitmap ->
                    Single.zip(
                        maskFilterWithResource(filteredBitmap, frames.first()),
                        BitmapUtil.applyFilter(view, GPUImageFilterGroup(filters2), bitmaps.first()),
                        BiFunction { bitmapBorder: Bitmap, bitmapFilter: Bitmap ->
                            arrayListOf(bitmapFilter, bitmapBorder)
                        }
                    )
                }.flatMap { images ->
                    composeBorder(images[0], images[1])
                }.run {
                    // Any error in the chain reaches the error consumer and calls onFail,
                    // including an exception thrown inside a Single.create block.
                    compositeDisposable.add(
                        this.applySchedulers()
                            .subscribe({ result -> onDone(result) }, { onFail() })
                    )
                }
        }
    }

    private fun maskFilterWithResource(
        bitmapFilter: Bitmap,
        resourceName: String
    ): Single<Bitmap> {
        return Single.create { emitter ->
            this.view?.let { masterView ->
                // Keep only the parts of the filtered bitmap covered by the mask's alpha.
                val frameBitmap =
                    Bitmap.createBitmap(
                        bitmapFilter.width,
                        bitmapFilter.height,
                        Bitmap.Config.ARGB_8888
                    )
                val frameCanvas = Canvas(frameBitmap)
                frameCanvas.drawBitmap(bitmapFilter, 0f, 0f, null)
                // DST_IN keeps each destination pixel but multiplies its alpha by the mask's alpha
                // at that point, so transparent areas of the mask clear the copy.
                val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                }
                val borderMask =
                    loadBitmap(masterView.context, resourceName)
                // If the resource cannot be loaded, no mask is drawn and the unmasked copy is
                // emitted as the border.
                var scaledBitmap: Bitmap? = null
                // Scaling ignores the aspect ratio and stretches the mask to the filtered bitmap's
                // exact size, so its alpha lines up pixel for pixel.
                borderMask?.let {
                    scaledBitmap =
                        Bitmap.createScaledBitmap(
                            it,
                            bitmapFilter.width,
                            bitmapFilter.height,
                            false
                        )
                }
                scaledBitmap?.apply {
                    frameCanvas.drawBitmap(this, 0f, 0f, maskPaint)
                }
                emitter.onSuccess(frameBitmap)
            } ?: run {
                // This error is emitted when no view is attached, and it ends in onFail.
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }
    }

    private fun composeBorder(
        bitmapFilter: Bitmap,
        bitmapBorder: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter ->
            val borderBitmap =
                Bitmap.createBitmap(
                    bitmapBorder.width,
                    bitmapBorder.height,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(borderBitmap)

            // This many pixels are trimmed from each dimension, half on each side. With both
            // bitmaps at 1080×1350, the picture becomes 1040×1310 and is drawn at (20, 20), which
            // leaves a 20-pixel band on every edge. A size of 40 pixels or less gives a
            // non-positive target, and the scale call throws.
            val MULTIPLE_BORDER_IN_BW = 40
            // Shrink the filtered bitmap so it sits centered inside the border bitmap
            val bitmapMultipleBorderInBw =
                Bitmap.createScaledBitmap(
                    bitmapFilter,
                    bitmapBorder.width - MULTIPLE_BORDER_IN_BW,
                    bitmapFilter.height - MULTIPLE_BORDER_IN_BW,
                    false
                )
            val offset = MULTIPLE_BORDER_IN_BW / 2f
            canvas.drawBitmap(bitmapMultipleBorderInBw, offset, offset, null)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            // The border is drawn last with SRC_OVER, so its opaque parts cover the picture and
            // its transparent parts leave the picture visible.
            canvas.drawBitmap(bitmapBorder, 0f, 0f, paint)
            emitter.onSuccess(borderBitmap)
        }
    }
}
