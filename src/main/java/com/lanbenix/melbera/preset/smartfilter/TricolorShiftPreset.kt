/*
 * Builds a stylized image from the first input bitmap. First, a BitmapUtil detection step runs on
 * that bitmap and the optional mark bitmap. Then a GPU pass applies grayscale and a hard-light
 * blend with the first resource, and the captured render is blended with the detection output.
 * Finally, offset copies of that result are layered over the second resource. prepare must run
 * before applyFilter, and getGpuView must return a view, for example one passed through
 * bindGpuImageView. The work runs as a Single whose subscription is added to the caller's
 * CompositeDisposable.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHardLightBlendFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter

class TricolorShiftPreset(
) : BaseFilter(80029 + 14, 80009 + 14), BitmapProcessor, ViewFilter {
    /**
     * Set by prepare. applyFilter throws IllegalStateException while it is still null.
     */
    private var context: Context? = null
    /**
     * Handed to the detection step as is, so it may be null.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmapMark: Bitmap?) {
        this.bitmapMark = bitmapMark
    }

    override fun getName() = "TriColor Shift"

    override fun bindGpuImageView(view: GPUImageView) {
        applyView(view)
    }

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        lsBitmap: MutableList<Bitmap>,
        onFinish: (Bitmap) -> Unit,
        onError: () -> Unit
    ) {
        super.applyFilter(compositeDisposable, lsBitmap, onFinish, onError)

        // This check runs after super.applyFilter, so the base call has already happened when the
        // exception is thrown.
        val ctx = context ?: throw IllegalStateException("Please set Context first!!!")
        val resources = this.getFilters(ctx)

        // Two resources are needed: index 0 is the hard-light overlay and index 1 is the bottom
        // layer for composeTricolor. With fewer, onError is called and no work starts.
        if (resources.size > 1) {
            val combinedObservable = BitmapUtil.detectBitmap(
                context = ctx,
                bitmapMain = lsBitmap.first(),
                bitmapMark = bitmapMark
            ).flatMap { detection ->
                chainFilter(
                    bitmapOrigin = lsBitmap.first(),
                    bitmapDetection = detection,
                    lsResource = resources
                )
            }

            compositeDisposable.add(
                combinedObservable.applySchedulers()
                    .subscribe(
                        { result -> onFinish(result) },
                        { onError() }
                    )
            )
        } else {
            onError()
        }
    }

    private fun chainFilter(
        bitmapOrigin: Bitmap,
        bitmapDetection: Bitmap,
        lsResource: List<String>
    ): Single<Bitmap> {
        // The emitter usually resolves later, from a delayed main-looper callback, not inside this
        // block.
        return Single.create { emitter ->
            val gpuImageView = this.getGpuView()
            if (gpuImageView != null) {
                val processedBitmap: Bitmap?

                val lsFilterGroup = arrayListOf<GPUImageFilter>()
                val passFilter = GPUImageGrayscaleFilter()

                val context = gpuImageView.context
                val bitmapAction = loadBitmap(context, lsResource.first())

                val motionBlurFilter =
                    bitmapAction
                        ?.let {
                            BitmapUtil.loadFilter(
                                it,
                                GPUImageHardLightBlendFilter::class.java
                            )
                        }

                // If the overlay resource cannot load, the Single fails instead of rendering with
                // grayscale alone.
                if (motionBlurFilter != null) {
                    lsFilterGroup.add(passFilter)
                    lsFilterGroup.add(motionBlurFilter)
                    // The image and the filter group must be set before requestRender and capture,
                    // because capture reads what the view has rendered.
                    gpuImageView.setImage(bitmapOrigin)
                    gpuImageView.setFilter(GPUImageFilterGroup(lsFilterGroup))
                    gpuImageView.requestRender()

                    val bitmapDetectionFilter = gpuImageView.capture()

                    // The GPU capture is combined here with the detection bitmap. The order of the
                    // arguments follows BitmapUtil.blendBitmap.
                    processedBitmap =
                        BitmapUtil.blendBitmap(bitmapDetectionFilter, bitmapDetection)

                    // Composition and onSuccess happen 200 ms later on the main thread. If the
                    // view's context is needed again then, it is read at that point.
                    Handler(Looper.getMainLooper()).postDelayed({
                        val context = gpuImageView.context

                        emitter.onSuccess(
                            composeTricolor(context, processedBitmap, lsResource[1])
                        )
                    }, 200L)
                } else {
                    emitter.onError(IllegalStateException("Load resource failed!!!"))
                }
            } else {
                emitter.onError(IllegalStateException("Please set view first!!"))
            }
        }
    }

    private fun composeTricolor(context: Context, baseBitmap: Bitmap, bottomAsset: String): Bitmap {
        // Same size and config as the base bitmap. Areas left undrawn stay at the new bitmap's
        // initial pixel values.
        val result = Bitmap.createBitmap(baseBitmap.width, baseBitmap.height, baseBitmap.config)

        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val bmBottom = loadBitmap(context, bottomAsset)
        // If the bottom asset fails to load, nothing is drawn beneath the copies.
        val adjustedBottom = if (bmBottom != null)
            Bitmap.createScaledBitmap(
                bmBottom,
                baseBitmap.width,
                baseBitmap.height,
                false
            )
        else null

        if (adjustedBottom != null) {
            canvas.drawBitmap(adjustedBottom, 0f, 0f, paint)
        }

        // SRC_OVER draws each copy over whatever is already on the canvas.
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)

        // Scaling to the bitmap's own size yields a same-size copy. It is drawn at full opacity
        // shifted 20 px down, so its last 20 rows fall off the canvas and the bottom layer shows
        // through the top 20 rows.
        val adjustedM =
            Bitmap.createScaledBitmap(
                baseBitmap,
                baseBitmap.width,
                baseBitmap.height,
                false
            )
        canvas.drawBitmap(adjustedM, 0f, 20f, paint)


        val adjustedM1 =
            Bitmap.createScaledBitmap(
                baseBitmap,
                baseBitmap.width,
                baseBitmap.height,
                false
            )
        // The second copy is drawn at alpha 120 of 255 (about 47%), shifted right by width/23. For
        // example, a width of 460 gives a 20 px offset, producing a translucent ghost over the
        // first copy.
        paint.alpha = 120
        val offsetX = baseBitmap.width /23f
        canvas.drawBitmap(adjustedM1, offsetX, 0f, paint)

        return result
    }
}
