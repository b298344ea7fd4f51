/*
 * Turns one input bitmap into a layered colorized image in two stages. applyFilter first detects
 * the subject using the optional mark bitmap. It then renders the original through a lookup filter
 * on a GPUImageView, captures the result and merges it with the detected bitmap. Finally
 * colorizeAsync draws that merge over a scaled background with horizontally shifted copies. The
 * stages are chained Singles added to the caller's CompositeDisposable, and a current view must
 * exist before applyFilter runs.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as PassthroughFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import io.reactivex.rxjava3.core.Single

class DoubleColorizationPreset :
    BaseFilter(80025, 80004), ViewFilter, BitmapProcessor {

    private var context: Context? = null
    /**
     * Set through setBitmapMark and handed to subject detection as is, possibly null.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        applyFilterToView(view)
    }

    override fun getName(): String
        = "Double Colorization"


    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // A missing view throws here instead of reaching onFail.
        val view = this.currentView()
            ?: throw IllegalStateException("Please set context first!!")
        val mediaFilter = view.context

        // Index 0 names the lookup table for the view stage and index 1 the background for the
        // compositing stage.
        val listFilter = createFilters(mediaFilter)
        // With fewer than two names nothing runs and onFail is called at once. Only the first
        // input bitmap is used, so an empty list makes first() throw.
        if (listFilter.size > 1) {
            subscription.add(
                BitmapUtil.detectBitmapAsync(view.context, iBitmap.first(), bitmapMark)
                    .flatMap { bitmapDetect ->
                        colorizeViewAsync(
                            view,
                            iBitmap.first(),
                            bitmapDetect,
                            listFilter[0]
                        )
                    }
                    .flatMap { bitmapDetectFilter ->
                        colorizeAsync(
                            view.context,
                            bitmapDetectFilter,
                            listFilter[1],
                        )
                    }
                    .applySchedulers()
                    .subscribe({ result -> onSuccess(result) }, { onFail() })
            )
        } else {
            onFail()
        }
    }

    private fun colorizeViewAsync(
        view: GPUImageView,
        bitmapOrg: Bitmap,
        bitmapDetect: Bitmap,
        resourceName: String
    ) = Single.create<Bitmap> { emitter ->
        val passthroughFilter = PassthroughFilter()
        // If the resource cannot be loaded, colorFilter is null, the group holds only the
        // passthrough filter, and the capture is the unfiltered original.
        val colorFilter = loadResourceBitmap(view.context, resourceName)
            ?.let { BitmapUtil.loadFilter(it, GPUImageLookupFilter::class.java) }

        view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
        view.setImage(bitmapOrg)
        val filterList = mutableListOf<GPUImageFilter>()
        // The passthrough filter goes in first so the group always has at least one filter.
        filterList.add(passthroughFilter)
        if (colorFilter != null) {
            filterList.add(colorFilter)
        }
        view.setFilter(GPUImageFilterGroup(filterList))
        view.requestRender()
        // Give the view time to render the filtered image before capturing it
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // This runs on the main looper 200 ms after requestRender, the time the view is
                // given to draw before capture.
                val bitmapColorFilter =
                    view.capture()
                val result =
                    BitmapUtil.mergeBitmaps(
                        bitmapColorFilter,
                        bitmapDetect
                    )
                emitter.onSuccess(result)
            },
            200
        )
    }

    /**
     * The output canvas takes the size of the merged bitmap from the previous stage.
     */
    private fun colorizeAsync(
        context: Context,
        bitmapDetectFilter: Bitmap,
        resourceName: String,
    ): Single<Bitmap> =
        Single.create { emitter ->
            val bitmap = Bitmap.createBitmap(
                bitmapDetectFilter.width,
                bitmapDetectFilter.height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            val paint = Paint()
            // The background is stretched to exactly that size without filtering, so a different
            // aspect ratio distorts it. If the resource is missing, the background stays
            // transparent.
            val bgBitmap = loadResourceBitmap(context, resourceName)?.let { drawable ->
                Bitmap.createScaledBitmap(
                    drawable,
                    bitmap.width,
                    bitmap.height,
                    false
                )
            }
            bgBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, null)
            }
            // Shifted copies of the subject on both sides, the outer ones translucent
            paint.alpha = 100
            // For a width of 800, the outer copies sit at x = ±100 with alpha 100 of 255, and the
            // inner copies at ±50 fully opaque. Drawing the farthest copies first leaves the
            // nearer ones above them.
            canvas.drawBitmap(
                bitmapDetectFilter,
                bitmapDetectFilter.width.toFloat() / 8,
                0f,
                paint
            )
            canvas.drawBitmap(
                bitmapDetectFilter,
                -(bitmapDetectFilter.width.toFloat() / 8),
                0f,
                paint
            )
            paint.alpha = 255
            canvas.drawBitmap(
                bitmapDetectFilter,
                -(bitmapDetectFilter.width.toFloat() / 16),
                0f,
                paint
            )
            canvas.drawBitmap(
                bitmapDetectFilter,
                bitmapDetectFilter.width.toFloat() / 16,
                0f,
                paint
            )
            // The unshifted copy is drawn last with no paint, so it is fully opaque on top of
            // every shifted copy.
            canvas.drawBitmap(bitmapDetectFilter, 0f, 0f, null)
            emitter.onSuccess(bitmap)
        }
}
