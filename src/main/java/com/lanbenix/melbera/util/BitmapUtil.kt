package com.lanbenix.melbera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.BitmapFactory
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.Path
import android.graphics.PorterDuffColorFilter
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import io.reactivex.rxjava3.core.Single
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import org.wysaid.nativePort.CGENativeLibrary
import java.io.File

/**
 * The bitmap operations the presets share. Each operation has one body; the other names the
 * presets call it by are one-line delegations, grouped by the presets that use them.
 */
object BitmapUtil {

    // region geometry

    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width.coerceAtLeast(1), height.coerceAtLeast(1), true)

    /** Rotated by angle degrees about the centre; the result is sized to the rotated bounds. */
    @JvmStatic
    fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(angle)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** Mirrored left to right when horizontal, else top to bottom. */
    @JvmStatic
    fun flipBitmap(bitmap: Bitmap, horizontal: Boolean): Bitmap {
        val matrix = Matrix()
        if (horizontal) matrix.preScale(-1f, 1f) else matrix.preScale(1f, -1f)
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, rect: Rect): Bitmap {
        val bounds = Rect(rect)
        if (!bounds.intersect(0, 0, bitmap.width, bitmap.height)) return bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return Bitmap.createBitmap(bitmap, bounds.left, bounds.top, bounds.width(), bounds.height())
    }

    // endregion

    // region compositing and masks

    /** A copy of bottom with top drawn over it, stretched to bottom's size, in the given mode. */
    @JvmStatic
    @JvmOverloads
    fun blendBitmaps(bottom: Bitmap, top: Bitmap, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_OVER, alpha: Int = 255): Bitmap {
        val result = bottom.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(mode)
        paint.alpha = alpha
        Canvas(result).drawBitmap(top, null, Rect(0, 0, result.width, result.height), paint)
        return result
    }

    /** The bitmap kept where the mask is opaque and cleared elsewhere; the mask is stretched to fit. */
    @JvmStatic
    fun applyMask(bitmap: Bitmap, mask: Bitmap): Bitmap = blendBitmaps(bitmap, mask, PorterDuff.Mode.DST_IN)

    /** A bitmap of the given size filled with one colour. */
    @JvmStatic
    fun createColorBitmap(width: Int, height: Int, color: Int): Bitmap {
        val result = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        result.eraseColor(color)
        return result
    }

    // endregion

    // region rendering: GPUImage filters, CGE rules

    /** The filter applied offscreen through GPUImage. */
    @JvmStatic
    fun renderGpuFilter(context: Context, filter: GPUImageFilter, bitmap: Bitmap): Single<Bitmap> =
        Single.fromCallable {
            val gpuImage = GPUImage(context)
            gpuImage.setImage(bitmap)
            gpuImage.setFilter(filter)
            gpuImage.bitmapWithFilterApplied
        }

    @JvmStatic
    fun renderGpuFilter(view: GPUImageView, filter: GPUImageFilter, bitmap: Bitmap): Single<Bitmap> =
        renderGpuFilter(view.context, filter, bitmap)

    /** A new filter of the given class; a two-input or lookup filter gets the bitmap as its texture. */
    @JvmStatic
    fun createFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter {
        val filter = filterClass.getDeclaredConstructor().newInstance()
        if (bitmap != null) {
            when (filter) {
                is GPUImageTwoInputFilter -> filter.bitmap = bitmap
                is GPUImageLookupFilter -> filter.bitmap = bitmap
            }
        }
        return filter
    }

    /** A CGE rule string ("@adjust ...", "@curve ...") applied to the bitmap. */
    @JvmStatic
    @JvmOverloads
    fun filterBitmap(bitmap: Bitmap, rule: String, intensity: Float = 1f): Single<Bitmap> =
        Single.fromCallable {
            CGENativeLibrary.filterImage_MultipleEffects(bitmap, rule, intensity)
                ?: throw IllegalStateException("Filter failed: $rule")
        }

    // endregion

    // region detection: faces and the subject

    /** Calls onSuccess with the first face found in the bitmap, or onFail when there is none. */
    @JvmStatic
    fun detectFace(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) {
        FaceDetection.getClient().process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { faces -> faces.firstOrNull()?.let(onSuccess) ?: onFail() }
            .addOnFailureListener { onFail() }
    }

    @JvmStatic
    fun detectFace(bitmap: Bitmap): Single<Face> = Single.create { emitter ->
        detectFace(bitmap, { emitter.onSuccess(it) }, { emitter.onError(IllegalStateException("No face found")) })
    }

    /** The face's bounding box cut out of the bitmap. */
    @JvmStatic
    fun cropFace(bitmap: Bitmap, face: Face): Bitmap = cropBitmap(bitmap, face.boundingBox)

    /**
     * The subject of the photo on a transparent background. The mark is the subject mask the host
     * found; without one the subject is segmented here.
     */
    @JvmStatic
    fun detectBitmap(context: Context, bitmapMain: Bitmap, bitmapMark: Bitmap?): Single<Bitmap> =
        if (bitmapMark != null) {
            Single.fromCallable { applyMask(bitmapMain, bitmapMark) }
        } else {
            detectSubjectMask(bitmapMain).map { applyMask(bitmapMain, it) }
        }

    /** The subject mask of the bitmap: opaque on the subject, transparent elsewhere. */
    @JvmStatic
    fun detectSubjectMask(bitmap: Bitmap): Single<Bitmap> = Single.create { emitter ->
        SubjectSegmentation.getClient().process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { emitter.onSuccess(it.foregroundBitmap) }
            .addOnFailureListener { emitter.onError(it) }
    }

    // endregion

    // region cleanup

    @JvmStatic
    fun recycleBitmaps(bitmaps: List<Bitmap>) {
        bitmaps.forEach { if (!it.isRecycled) it.recycle() }
    }

    // endregion

    // region names used by com.lanbenix.melbera.preset.aicartoonpotraits
    // endregion

    // region names used by com.lanbenix.melbera.preset.smartfilter

    /** [detectBitmap] for callers that hold the context as nullable: without one the Single fails. */
    private fun detectSubjectOf(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> =
        Single.defer { detectBitmap(requireNotNull(context) { "Please set Context first!!!" }, bitmap, mark) }

    @JvmStatic
    fun applyMask(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun applyMaskedFilter(context: Context?, originalBitmap: Bitmap, maskBitmap: Bitmap?): Single<Bitmap> =
        detectSubjectOf(context, originalBitmap, maskBitmap)

    @JvmStatic
    fun detectBitmapAsync(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun detectMask(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun detectSubject(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun loadBitmapObservable(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun loadMaskedBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun loadWithMark(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun loadWithMask(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun prepareDetectBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun prepareMask(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun prepareSource(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun processBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    /** The subject on a transparent background, handed to onSuccess, or onFail when it can't be found. */
    @JvmStatic
    fun removeBackground(context: Context?, bitmap: Bitmap, mark: Bitmap?, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        detectSubjectOf(context, bitmap, mark).subscribe({ onSuccess(it) }, { onFail() })
    }

    /** The filter (none: the image as it is) applied through GPUImage. */
    @JvmStatic
    fun applyFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
        renderGpuFilter(view, filter ?: GPUImageFilter(), bitmap)

    @JvmStatic
    fun applyFilter(context: Context, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
        renderGpuFilter(context, filter ?: GPUImageFilter(), bitmap)

    @JvmStatic
    fun applyFilterToBitmap(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun applyGpuFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun filterBitmap(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun filterBitmapAsync(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun processImage(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun renderToBitmap(gpuImageView: GPUImageView, effect: GPUImageFilter?, originalBitmap: Bitmap): Single<Bitmap> =
        applyFilter(gpuImageView, effect, originalBitmap)

    @JvmStatic
    fun applyFilterConfig(bitmap: Bitmap, rule: String, intensity: Float): Single<Bitmap> = filterBitmap(bitmap, rule, intensity)

    @JvmStatic
    fun createGpuFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun createResourceFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun loadFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun toGpuFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = resizeBitmap(bitmap, width, height)

    /** A copy at the same size. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap): Bitmap = resizeBitmap(bitmap, bitmap.width, bitmap.height)

    @JvmStatic
    fun scaleTo(bitmap: Bitmap, width: Int, height: Int): Bitmap = resizeBitmap(bitmap, width, height)

    @JvmStatic
    fun createSolidBitmap(width: Int, height: Int, color: Int): Bitmap = createColorBitmap(width, height, color)

    /** top drawn over bottom (stretched to bottom's size). */
    @JvmStatic
    fun blendBitmap(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun blendBackground(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun combineLayers(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun mergeWithBackground(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun overlayBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun mergeBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun overlayBitmap(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun overlay(bitmap: Bitmap, mask: Bitmap): Bitmap = applyMask(bitmap, mask)

    @JvmStatic
    fun overlayMark(bitmap: Bitmap, mask: Bitmap): Bitmap = applyMask(bitmap, mask)

    /** A copy of the background with the bitmap drawn unscaled at (left, top). */
    @JvmStatic
    fun overlayBitmap(background: Bitmap, bitmap: Bitmap, left: Float, top: Float): Bitmap {
        val result = background.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(bitmap, left, top, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    @JvmStatic
    fun blendBitmaps(bottom: Bitmap, top: Bitmap, left: Float): Bitmap = overlayBitmap(bottom, top, left, 0f)

    @JvmStatic
    fun blendBitmaps(bottom: Bitmap, top: Bitmap, left: Int): Bitmap = overlayBitmap(bottom, top, left.toFloat(), 0f)

    /** The bitmap inside the path, its edge feathered over radius pixels; transparent outside. */
    @JvmStatic
    fun clipToPath(bitmap: Bitmap, radius: Float, path: Path): Bitmap {
        val mask = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (radius > 0f) paint.maskFilter = BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL)
        Canvas(mask).drawPath(path, paint)
        return applyMask(bitmap, mask)
    }

    @JvmStatic
    fun blurPath(bitmap: Bitmap, radius: Float, path: Path): Bitmap = clipToPath(bitmap, radius, path)

    @JvmStatic
    fun maskByPath(bitmap: Bitmap, radius: Float, path: Path): Bitmap = clipToPath(bitmap, radius, path)

    /** The face's box grown by padding on every side, cut out of the bitmap. */
    @JvmStatic
    fun cropFaceRegion(bitmap: Bitmap, face: Face, padding: Int): Bitmap =
        cropBitmap(bitmap, Rect(face.boundingBox).apply { inset(-padding, -padding) })

    /** The person below a face: one face width to each side of it, from one face height above it to the bottom. */
    @JvmStatic
    fun cutPersonByFace(bitmap: Bitmap, face: Face): Bitmap {
        val box = face.boundingBox
        return cropBitmap(bitmap, Rect(box.left - box.width(), box.top - box.height(), box.right + box.width(), bitmap.height))
    }

    @JvmStatic
    fun detectFaceAsync(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) = detectFace(bitmap, onSuccess, onFail)

    @JvmStatic
    fun toObservable(bitmap: Bitmap): Single<Face> = detectFace(bitmap)

    /** Each pixel's colour multiplied by the tint; alpha is kept. */
    @JvmStatic
    fun tintBitmap(bitmap: Bitmap, color: Int): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** Transparent pixels made black, so a cut-out can go through GPU filters as a mask image. */
    @JvmStatic
    fun prepareMask(bitmap: Bitmap): Bitmap = blendBitmaps(createColorBitmap(bitmap.width, bitmap.height, Color.BLACK), bitmap)

    /** The bitmap cut to the bounds of its non-transparent pixels (a 1x1 transparent bitmap when there are none). */
    @JvmStatic
    fun trimBitmap(bitmap: Bitmap): Single<Bitmap> = Single.fromCallable {
        val width = bitmap.width
        val pixels = IntArray(width * bitmap.height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, bitmap.height)
        var left = width; var top = bitmap.height; var right = -1; var bottom = -1
        pixels.forEachIndexed { i, c ->
            if (c ushr 24 != 0) {
                left = minOf(left, i % width); right = maxOf(right, i % width)
                top = minOf(top, i / width); bottom = maxOf(bottom, i / width)
            }
        }
        if (right < 0) createColorBitmap(1, 1, Color.TRANSPARENT)
        else cropBitmap(bitmap, Rect(left, top, right + 1, bottom + 1))
    }

    /** True for an opaque pixel next to a transparent one: a pixel of the subject's outline. */
    @JvmStatic
    fun isPixelValid(bitmap: Bitmap, x: Int, y: Int): Boolean {
        if (x !in 0 until bitmap.width || y !in 0 until bitmap.height || Color.alpha(bitmap.getPixel(x, y)) == 0) return false
        return listOf(x - 1 to y, x + 1 to y, x to y - 1, x to y + 1).any { (nx, ny) ->
            nx !in 0 until bitmap.width || ny !in 0 until bitmap.height || Color.alpha(bitmap.getPixel(nx, ny)) == 0
        }
    }

    /** The subject with an outline of the colour, width pixels thick, around its shape. */
    @JvmStatic
    fun applyEdgeFilter(bitmap: Bitmap, color: Int, width: Float): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        for (step in 0 until 16) {
            val angle = step * Math.PI / 8
            canvas.drawBitmap(bitmap, (width * Math.cos(angle)).toFloat(), (width * Math.sin(angle)).toFloat(), paint)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    /**
     * Half the bitmap mirrored onto the other half: when isHorizontal, the left half is kept and
     * mirrored onto the right; otherwise the right half is kept and mirrored onto the left.
     */
    @JvmStatic
    fun mirrorBitmap(isHorizontal: Boolean, bitmap: Bitmap): Single<Bitmap> = Single.fromCallable {
        val half = bitmap.width / 2
        val kept = if (isHorizontal) cropBitmap(bitmap, Rect(0, 0, half, bitmap.height))
        else cropBitmap(bitmap, Rect(bitmap.width - half, 0, bitmap.width, bitmap.height))
        val result = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(flipBitmap(kept, true), if (isHorizontal) (bitmap.width - half).toFloat() else 0f, 0f, null)
        result
    }

    @JvmStatic
    fun mirror(isHorizontal: Boolean, bitmap: Bitmap): Single<Bitmap> = mirrorBitmap(isHorizontal, bitmap)

    // endregion

    // region names used by customizableeffects, fancyfilter, shapecollages, christmasandnewyear
    // endregion

    // region names used by app.filter, app.filter2, app.filter3, app.effect, app.shader
    // endregion

    // region names used by app.collage, app.collage2, preset.*, melbera.overlay
    // endregion

    // region names used by the engine in com.lanbenix.melbera.util
    // endregion

    /** Second home of some operations, under the names a few presets call them by. */
    object BitmapLoader {
        // region names used by com.lanbenix.melbera.preset.aicartoonpotraits
        // endregion

        // region names used by com.lanbenix.melbera.preset.smartfilter

        @JvmStatic
        fun applyMark(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = BitmapUtil.detectSubjectOf(context, bitmap, mark)

        @JvmStatic
        fun createDetectBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> =
            BitmapUtil.detectSubjectOf(context, bitmap, mark)

        @JvmStatic
        fun createDetectionBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> =
            BitmapUtil.detectSubjectOf(context, bitmap, mark)

        @JvmStatic
        fun lowPolyObservable(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> =
            BitmapUtil.detectSubjectOf(context, bitmap, mark)

        @JvmStatic
        fun findFaces(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) = BitmapUtil.detectFace(bitmap, onSuccess, onFail)

        @JvmStatic
        fun applyFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
            BitmapUtil.applyFilter(view, filter, bitmap)

        @JvmStatic
        fun createFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter =
            BitmapUtil.createFilter(bitmap, filterClass)

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap = BitmapUtil.rotateBitmap(bitmap, angle)

        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = BitmapUtil.resizeBitmap(bitmap, width, height)

        /** Top over bottom, the result at bottom's size. */
        @JvmStatic
        fun blend(top: Bitmap, bottom: Bitmap): Bitmap = BitmapUtil.blendBitmaps(bottom, top)

        @JvmStatic
        fun blendBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = BitmapUtil.blendBitmaps(bottom, top)

        /** The image file scaled to the width (keeping its aspect ratio) and rotated by angle degrees; null when unreadable. */
        @JvmStatic
        fun loadFileBitmap(file: File, width: Float, angle: Float): Bitmap? =
            BitmapFactory.decodeFile(file.absolutePath)?.let {
                val height = (it.height * width / it.width).toInt()
                BitmapUtil.rotateBitmap(BitmapUtil.resizeBitmap(it, width.toInt(), height), angle)
            }

        /** Low poly art: the bitmap as a grid of triangles, each filled with the colour at its centre. */
        @JvmStatic
        fun applyLowPoly(bitmap: Bitmap, context: Context): Bitmap {
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val cell = (maxOf(bitmap.width, bitmap.height) / 24).coerceAtLeast(2).toFloat()
            var y = 0f
            while (y < bitmap.height) {
                var x = 0f
                while (x < bitmap.width) {
                    val corners = listOf(
                        listOf(x to y, x + cell to y, x to y + cell),
                        listOf(x + cell to y, x + cell to y + cell, x to y + cell)
                    )
                    for (triangle in corners) {
                        val cx = (triangle.sumOf { it.first.toDouble() } / 3).toInt().coerceIn(0, bitmap.width - 1)
                        val cy = (triangle.sumOf { it.second.toDouble() } / 3).toInt().coerceIn(0, bitmap.height - 1)
                        paint.color = bitmap.getPixel(cx, cy)
                        val path = Path()
                        path.moveTo(triangle[0].first, triangle[0].second)
                        path.lineTo(triangle[1].first, triangle[1].second)
                        path.lineTo(triangle[2].first, triangle[2].second)
                        path.close()
                        canvas.drawPath(path, paint)
                    }
                    x += cell
                }
                y += cell
            }
            return result
        }

        // endregion

        // region names used by customizableeffects, fancyfilter, shapecollages, christmasandnewyear
        // endregion

        // region names used by app.collage, app.collage2, preset.*, melbera.overlay
        // endregion
    }
}
