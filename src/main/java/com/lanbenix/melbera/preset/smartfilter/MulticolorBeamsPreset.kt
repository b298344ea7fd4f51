/*
 * Builds a beam-style photo effect from the first input bitmap. applyFilter scales an overlay
 * bitmap, loaded from the first resource name, to the photo's size and, in parallel, detects a
 * face; the face box sets where the overlay is drawn. One branch runs BitmapUtil.removeBackground
 * on the photo and blends the overlay onto its output. The other tints the photo with sepia and
 * brightness filters and adds a path-masked copy of the overlay. The two results are merged and
 * sent to onSuccess; prepare must run before applyFilter.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as FilterGroup
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter

class MulticolorBeamsPreset : BaseFilter(80018, 80014), BitmapProcessor, ViewFilter {

    private var bitmapMark: Bitmap? = null
    /**
     * Stays null until prepare is called; applyFilter throws without it, and drawDetectFilter
     * hands this field to background removal.
     */
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmapMark: Bitmap?) {
        this.bitmapMark = bitmapMark
    }

    override fun bindGpuImageView(view: GPUImageView) = bindView(view)

    override fun getName() = "Multicolor Beams"

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        iBitmap: MutableList<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(compositeDisposable, iBitmap, onSuccess, onFail)
        // This throw happens synchronously to the caller, not through onFail.
        val context = context
            ?: throw IllegalStateException("Please set Context first!!!")
        val filters = loadResourceList(context)
        // With no resource names, fails at once without subscribing to anything.
        if (filters.isEmpty()) {
            onFail()
            return
        }

        val extraFilters = arrayListOf(
            GPUImageSepiaToneFilter(0.3f),
            GPUImageBrightnessFilter(0.3f)
        )

        // Only the first bitmap is used, and an empty list throws NoSuchElementException here.
        val filteredBitmapSource = loadFilterBitmap(context, filters, iBitmap.first())
        val entireFaceSource = BitmapUtil.detectFace(iBitmap.first())
        // Zip waits for both sources, so an error from either one ends the whole chain in onFail.
        val detectSource = Single.zip(
            filteredBitmapSource,
            entireFaceSource,
            { bitmapFilter: Bitmap, face: Face -> bitmapFilter to face }
        ).flatMap { (bitmapFilter, face) ->

            val centerX = face.boundingBox.centerX().toFloat()
            val centerY = face.boundingBox.centerY().toFloat()
            // The overlay origin sits 1.5 face widths left of and 1.5 face heights above the face
            // center. For a 200x160 box centered at (400,300), the origin is (100,60); faces near
            // the top-left give negative offsets, which place the overlay partly off-canvas.
            val beamX = centerX - face.boundingBox.width() * 1.5f
            val beamY = centerY - face.boundingBox.height() * 1.5f

            val detectFilterSource =
                drawDetectFilter(iBitmap.first(), bitmapFilter, beamX, beamY)

            val beamFilterSource =
                BitmapUtil.applyFilter(getFilterContext(), FilterGroup(extraFilters), iBitmap.first())
            val beamResultSource = beamFilterSource.flatMap { beamBitmap ->
                drawBeams(iBitmap.first(), beamBitmap, bitmapFilter, beamX, beamY, centerX)
            }

            // Both branches start from the same first bitmap, and their outputs are merged in the
            // order detect result, then background.
            Single.zip(detectFilterSource, beamResultSource,
                { bitmapDetect: Bitmap, background: Bitmap -> arrayListOf(bitmapDetect, background) }
            ).flatMap { (bitmapDetect, background) -> composeDetect(bitmapDetect, background) }
        }

        // The subscription goes into the caller's CompositeDisposable so it can be cancelled. Any
        // error is dropped and only onFail is called.
        compositeDisposable.add(detectSource.applySchedulers().subscribe(
            { result -> onSuccess.invoke(result) },
            { onFail() }))
    }

    private fun loadFilterBitmap(
        context: Context,
        filters: List<String>,
        bitmap: Bitmap
    ) = Single.create<Bitmap> { emitter ->
        val filterBitmap = loadBitmap(context, filters.first())
        // A null from loadBitmap becomes an error rather than a null emission.
        val result = filterBitmap?.let {
            BitmapUtil.scaleBitmap(it, bitmap.width, bitmap.height)
        }
        when (result) {
            null -> emitter.onError(IllegalStateException("Create bitmap filter fail!"))
            else -> emitter.onSuccess(result)
        }
    }

    private fun composeDetect(bitmapDetect: Bitmap, background: Bitmap) =
        Single.create<Bitmap> { emitter ->
            emitter.onSuccess(BitmapUtil.mergeBitmaps(bitmapDetect, background))
        }

    private fun drawBeams(
        bitmapOrigin: Bitmap,
        background: Bitmap,
        bitmapFilter: Bitmap,
        margLeftFilterF: Float,
        margTopFilterF: Float,
        eyeBrowCenterX: Float
    ) = Single.create<Bitmap> { emitter ->
        // Region from the face center to the right edge, inset by 50px
        val path = Path()

        // The path is in the overlay's own coordinates because the overlay is later drawn at
        // margLeftFilterF. Here centerX minus that offset is 1.5 face widths, so a 200px-wide face
        // starts the kept region at x = 350 and it runs to width - 50.
        path.moveTo(eyeBrowCenterX - margLeftFilterF + 50, 50f)
        path.lineTo(bitmapOrigin.width - 50f, 50f)
        path.lineTo(bitmapOrigin.width - 50f, bitmapOrigin.height - 50f)
        path.lineTo(eyeBrowCenterX - margLeftFilterF + 50, bitmapOrigin.height - 50f)
        path.lineTo(
            eyeBrowCenterX - margLeftFilterF + 50,
            50f
        )
        path.close()

        var bitmap = bitmapFilter.let { BitmapUtil.maskByPath(it, 200f, path) }
        bitmap = Bitmap.createScaledBitmap(
            bitmap,
            bitmap.width,
            bitmap.height,
            false
        )
        // Alpha 80 of 255 with ADD lightens the tinted background where the masked overlay has
        // color.
        emitter.onSuccess(
            drawBlended(
                background,
                bitmap,
                margLeftFilterF,
                margTopFilterF,
                80,
                PorterDuff.Mode.ADD
            )
        )
    }

    private fun drawBlended(
        bitmapBackground: Bitmap,
        bitmapFilter: Bitmap,
        x: Float,
        y: Float,
        alpha: Int = 150,
        xfermode: PorterDuff.Mode = PorterDuff.Mode.SRC_ATOP
    ): Bitmap {
        // A mutable copy is needed for the Canvas and leaves the input bitmap untouched.
        val bmOverlay =
            bitmapBackground.copy(bitmapBackground.config, true)
        val canvas = Canvas(bmOverlay)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.alpha = alpha
            // The SRC_ATOP default only paints the overlay where the destination already has
            // alpha.
            this.xfermode = PorterDuffXfermode(xfermode)
        }
        canvas.drawBitmap(
            bitmapFilter,
            x,
            y,
            paint
        )
        return bmOverlay
    }

    /**
     * Wraps the callback-based background removal in a Single, so that both its success and its
     * failure flow into the zip in applyFilter.
     */
    private fun drawDetectFilter(
        bitmapOrigin: Bitmap,
        bitmapFilter: Bitmap,
        margLeftFilterF: Float,
        margTopFilterF: Float
    ) = Single.create<Bitmap> { emitter ->
        BitmapUtil.removeBackground(
            context,
            bitmapOrigin,
            bitmapMark,
            { bitmap ->
                emitter.onSuccess(
                    drawBlended(
                        bitmap,
                        bitmapFilter,
                        margLeftFilterF,
                        margTopFilterF
                    )
                )
            },
            { emitter.onError(IllegalStateException("Auto Remove Background Failed!!!")) })
    }
}
