package com.lanbenix.melbera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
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
    fun createFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? {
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
    fun detectBitmap(context: Context?, bitmapMain: Bitmap, bitmapMark: Bitmap?): Single<Bitmap> =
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

    /** Scaled to percent of its size (100 keeps it), off the caller's thread. */
    @JvmStatic
    fun resizeBitmap(bitmap: Bitmap, percent: Int): Single<Bitmap> = Single.fromCallable {
        resizeBitmap(bitmap, bitmap.width * percent / 100, bitmap.height * percent / 100)
    }

    @JvmStatic
    fun scaleTo(bitmap: Bitmap, percent: Int): Single<Bitmap> = resizeBitmap(bitmap, percent)

    @JvmStatic
    fun scaleAsync(bitmap: Bitmap, percent: Int): Single<Bitmap> = resizeBitmap(bitmap, percent)

    @JvmStatic
    fun scaleDownSource(bitmap: Bitmap, percent: Int): Single<Bitmap> = resizeBitmap(bitmap, percent)

    /** The face's bounding box grown by padding on every side, cut out of the bitmap. */
    @JvmStatic
    fun cropFace(bitmap: Bitmap, face: Face, padding: Int): Bitmap {
        val box = Rect(face.boundingBox)
        box.inset(-padding, -padding)
        return cropBitmap(bitmap, box)
    }

    @JvmStatic
    fun cutFaceBitmap(bitmap: Bitmap, face: Face, padding: Int): Bitmap = cropFace(bitmap, face, padding)

    @JvmStatic
    fun applyFaceMask(bitmap: Bitmap, face: Face, radius: Int): Bitmap = cropFace(bitmap, face, radius)

    @JvmStatic
    fun cropFace(face: Face, bitmap: Bitmap): Single<Bitmap> = Single.fromCallable { cropFace(bitmap, face) }

    @JvmStatic
    fun cropFaceSource(face: Face, bitmap: Bitmap): Single<Bitmap> = cropFace(face, bitmap)

    /** Finds the first face and calls onSuccess with it cut out with padding, or onFail. */
    @JvmStatic
    fun detectFace(bitmap: Bitmap, padding: Int, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        detectFace(bitmap, { face -> onSuccess(cropFace(bitmap, face, padding)) }, onFail)
    }

    @JvmStatic
    fun detectFaceAndCrop(bitmap: Bitmap, padding: Int, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) =
        detectFace(bitmap, padding, onSuccess, onFail)

    @JvmStatic
    fun detectFaceAsync(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) =
        detectFace(bitmap, onSuccess, onFail)

    @JvmStatic
    fun detectFaces(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) =
        detectFace(bitmap, onSuccess, onFail)

    @JvmStatic
    fun faceDetectionSource(bitmap: Bitmap): Single<Face> = detectFace(bitmap)

    /** The largest centred circle of the bitmap, transparent outside it. */
    @JvmStatic
    fun circleCrop(bitmap: Bitmap): Bitmap {
        val side = minOf(bitmap.width, bitmap.height)
        val result = Bitmap.createBitmap(side.coerceAtLeast(1), side.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, (side - bitmap.width) / 2f, (side - bitmap.height) / 2f, paint)
        return result
    }

    @JvmStatic
    fun cropToFace(bitmap: Bitmap): Bitmap = circleCrop(bitmap)

    @JvmStatic
    fun prepareFace(bitmap: Bitmap): Bitmap = circleCrop(bitmap)

    /** A copy of bottom with top drawn over it (top stretched to bottom's size). */
    @JvmStatic
    fun overlay(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun blend(top: Bitmap, bottom: Bitmap): Bitmap = overlay(top, bottom)

    @JvmStatic
    fun blendWithBackground(top: Bitmap, background: Bitmap): Bitmap = overlay(top, background)

    @JvmStatic
    fun overlayOnBackground(top: Bitmap, background: Bitmap): Bitmap = overlay(top, background)

    @JvmStatic
    fun overlayBackground(top: Bitmap, background: Bitmap): Bitmap = overlay(top, background)

    @JvmStatic
    fun mergeWithBackground(top: Bitmap, background: Bitmap): Bitmap = overlay(top, background)

    @JvmStatic
    fun mergeWithSource(top: Bitmap, source: Bitmap): Bitmap = overlay(top, source)

    @JvmStatic
    fun composite(top: Bitmap, background: Bitmap): Bitmap = overlay(top, background)

    /** The subject outlined with width pixels of color, drawn over the background. */
    @JvmStatic
    fun mergeWithBackground(top: Bitmap, background: Bitmap, width: Int): Bitmap =
        overlay(addBorder(top, android.graphics.Color.WHITE, width.toFloat()), background)

    @JvmStatic
    fun blendBitmap(bottom: Bitmap, top: Bitmap): Bitmap = blendBitmaps(bottom, top)

    /** The filtered image kept where the detected subject is (the subject's alpha masks it). */
    @JvmStatic
    fun combine(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun combineBitmaps(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun mergeBitmaps(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun mergeBitmap(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun maskWithDetect(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun composeWithDetect(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun maskBitmap(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun maskBitmapWith(bitmap: Bitmap, mask: Bitmap): Bitmap = applyMask(bitmap, mask)

    @JvmStatic
    fun applyDetectMask(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun matchBitmap(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun fitBitmapToMatch(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    /** A copy of base with bitmap drawn at (left, top) unscaled; note the order: top first. */
    @JvmStatic
    fun drawBitmapAt(bitmap: Bitmap, base: Bitmap, top: Float, left: Float): Bitmap {
        val result = base.copy(Bitmap.Config.ARGB_8888, true)
        Canvas(result).drawBitmap(bitmap, left, top, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    @JvmStatic
    fun placeAt(bitmap: Bitmap, base: Bitmap, top: Float, left: Float): Bitmap = drawBitmapAt(bitmap, base, top, left)

    @JvmStatic
    fun overlayBitmap(base: Bitmap, bitmap: Bitmap, left: Float, top: Float): Bitmap = drawBitmapAt(bitmap, base, top, left)

    @JvmStatic
    fun overlay(base: Bitmap, bitmap: Bitmap, left: Float, top: Float): Bitmap = drawBitmapAt(bitmap, base, top, left)

    @JvmStatic
    fun overlay(base: Bitmap, bitmap: Bitmap, left: Float): Bitmap = drawBitmapAt(bitmap, base, 0f, left)

    /** The non-transparent part of the bitmap outlined with width pixels of color. */
    @JvmStatic
    fun addBorder(bitmap: Bitmap, color: Int, width: Float): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = android.graphics.PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        for (step in 0 until 16) {
            val angle = step * Math.PI / 8
            canvas.drawBitmap(bitmap, (width * Math.cos(angle)).toFloat(), (width * Math.sin(angle)).toFloat(), paint)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    @JvmStatic
    fun smoothBitmap(bitmap: Bitmap, color: Int, width: Float): Bitmap = addBorder(bitmap, color, width)

    @JvmStatic
    fun applyBlur(bitmap: Bitmap, color: Int, width: Float): Bitmap = addBorder(bitmap, color, width)

    @JvmStatic
    fun applyMask(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun createCartoonFilter(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun loadFilteredBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun createFilterSource(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun loadDetectBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun detectObject(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun prepareSource(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun applyBitmapMark(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun applyStyle(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun createDetectBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    /** The subject on a transparent background, given to onSuccess on the main thread, or onFail. */
    @JvmStatic
    fun detect(context: Context?, bitmap: Bitmap, mark: Bitmap?, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        detectBitmap(context, bitmap, mark).observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ onSuccess(it) }, { onFail() })
    }

    /** The image file decoded and scaled to width, keeping its aspect ratio. */
    @JvmStatic
    fun loadScaledBitmap(file: java.io.File, width: Float): Bitmap {
        val bitmap = android.graphics.BitmapFactory.decodeFile(file.absolutePath)
        return resizeBitmap(bitmap, width.toInt(), (bitmap.height * width / bitmap.width).toInt())
    }

    /** A layer of the bitmap's size in one colour. */
    @JvmStatic
    fun createColorLayer(bitmap: Bitmap, red: Int, green: Int, blue: Int): Bitmap =
        createColorBitmap(bitmap.width, bitmap.height, android.graphics.Color.rgb(red, green, blue))

    /** The left two sevenths of the bitmap. */
    @JvmStatic
    fun toLeftSegment(bitmap: Bitmap): Bitmap = cropBitmap(bitmap, Rect(0, 0, bitmap.width * 2 / 7, bitmap.height))

    /** The right two sevenths of the bitmap. */
    @JvmStatic
    fun toRightSegment(bitmap: Bitmap): Bitmap =
        cropBitmap(bitmap, Rect(bitmap.width * 5 / 7, 0, bitmap.width, bitmap.height))
    // endregion

    // region names used by com.lanbenix.melbera.preset.smartfilter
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

        @JvmStatic
        fun prepareDetectionBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> =
            BitmapUtil.detectBitmap(context, bitmap, mark)

        @JvmStatic
        fun detectFace(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) =
            BitmapUtil.detectFace(bitmap, onSuccess, onFail)

        @JvmStatic
        fun cropFace(bitmap: Bitmap, padding: Int, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) =
            BitmapUtil.detectFace(bitmap, padding, onSuccess, onFail)

        @JvmStatic
        fun rotateBitmap(bitmap: Bitmap, angle: Float): Bitmap = BitmapUtil.rotateBitmap(bitmap, angle)

        @JvmStatic
        fun applyMask(bitmap: Bitmap, mask: Bitmap): Bitmap = BitmapUtil.applyMask(bitmap, mask)

        @JvmStatic
        fun blendWithMask(bitmap: Bitmap, mask: Bitmap): Bitmap = BitmapUtil.applyMask(bitmap, mask)

        /** Top drawn over bottom. */
        @JvmStatic
        fun mergeBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = BitmapUtil.overlay(top, bottom)

        @JvmStatic
        fun overlayBitmap(base: Bitmap, bitmap: Bitmap, left: Float, top: Float): Bitmap =
            BitmapUtil.overlayBitmap(base, bitmap, left, top)

        @JvmStatic
        fun createColorBitmap(width: Int, height: Int, color: Int): Bitmap =
            BitmapUtil.createColorBitmap(width, height, color)
        // endregion

        // region names used by com.lanbenix.melbera.preset.smartfilter
        // endregion

        // region names used by customizableeffects, fancyfilter, shapecollages, christmasandnewyear
        // endregion

        // region names used by app.collage, app.collage2, preset.*, melbera.overlay
        // endregion
    }
}
