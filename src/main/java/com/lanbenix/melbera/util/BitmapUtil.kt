package com.lanbenix.melbera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.graphics.RectF
import android.graphics.BlurMaskFilter
import android.graphics.Color
import android.graphics.PorterDuffColorFilter
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.segmentation.subject.SubjectSegmentation
import com.google.mlkit.vision.segmentation.subject.SubjectSegmenterOptions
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
    fun drawOver(bottom: Bitmap, top: Bitmap, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_OVER, alpha: Int = 255): Bitmap {
        val result = bottom.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.xfermode = PorterDuffXfermode(mode)
        paint.alpha = alpha
        Canvas(result).drawBitmap(top, null, Rect(0, 0, result.width, result.height), paint)
        return result
    }

    /** top drawn over bottom, stretched to bottom's size: the order the presets pass two layers in. */
    @JvmStatic
    fun blendBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    /** The bitmap kept where the mask is opaque and cleared elsewhere; the mask is stretched to fit. */
    @JvmStatic
    fun applyMask(bitmap: Bitmap, mask: Bitmap): Bitmap = drawOver(bitmap, mask, PorterDuff.Mode.DST_IN)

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
        val detector = FaceDetection.getClient()
        detector.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { faces -> faces.firstOrNull()?.let(onSuccess) ?: onFail() }
            .addOnFailureListener { onFail() }
            .addOnCompleteListener { detector.close() }
    }

    @JvmStatic
    fun detectFace(bitmap: Bitmap): Single<Face> = Single.create { emitter ->
        detectFace(bitmap, { emitter.onSuccess(it) }, { emitter.onError(IllegalStateException("No face found")) })
    }

    /** The face's bounding box cut out of the bitmap. */
    @JvmStatic
    fun cropFace(bitmap: Bitmap, face: Face): Bitmap = cropBitmap(bitmap, face.boundingBox)

    @JvmStatic
    fun cutFace(bitmap: Bitmap, face: Face): Bitmap = cropFace(bitmap, face)

    /**
     * The subject of the photo on a transparent background. The mark is the subject mask the host
     * found; without one the subject is segmented here.
     */
    @JvmStatic
    fun detectBitmap(context: Context?, bitmapMain: Bitmap, bitmapMark: Bitmap?): Single<Bitmap> =
        if (context == null) {
            Single.error(IllegalStateException("Please set context first!!!"))
        } else if (bitmapMark != null) {
            Single.fromCallable { applyMask(bitmapMain, bitmapMark) }
        } else {
            detectSubjectMask(bitmapMain).map { applyMask(bitmapMain, it) }
        }

    /** The subject mask of the bitmap: opaque on the subject, transparent elsewhere. */
    @JvmStatic
    fun detectSubjectMask(bitmap: Bitmap): Single<Bitmap> = Single.create { emitter ->
        val segmenter = SubjectSegmentation.getClient(SubjectSegmenterOptions.Builder().enableForegroundBitmap().build())
        segmenter.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { emitter.onSuccess(it.foregroundBitmap) }
            .addOnFailureListener { emitter.onError(it) }
            .addOnCompleteListener { segmenter.close() }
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
    fun overlay(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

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

    /** The filtered image kept where the detected subject is (the subject's alpha masks it). */
    @JvmStatic
    fun combine(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)

    @JvmStatic
    fun combineBitmaps(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Bitmap = applyMask(bitmapFilter, bitmapDetect)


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

    /** [detectBitmap]: without a context the Single fails. */
    private fun detectSubjectOf(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> =
        detectBitmap(context, bitmap, mark)


    @JvmStatic
    fun applyMaskedFilter(context: Context?, originalBitmap: Bitmap, maskBitmap: Bitmap?): Single<Bitmap> =
        detectSubjectOf(context, originalBitmap, maskBitmap)

    @JvmStatic
    fun detectBitmapAsync(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    @JvmStatic
    fun detectMask(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)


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
    fun processBitmap(context: Context?, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectSubjectOf(context, bitmap, mark)

    /** The subject on a transparent background, handed to onSuccess, or onFail when it can't be found. */
    @JvmStatic
    fun removeBackground(context: Context?, bitmap: Bitmap, mark: Bitmap?, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) {
        detectSubjectOf(context, bitmap, mark).subscribe({ onSuccess(it) }, { onFail() })
    }



    @JvmStatic
    fun applyFilterToBitmap(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)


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


    /** A copy at the same size. */
    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap): Bitmap = resizeBitmap(bitmap, bitmap.width, bitmap.height)


    @JvmStatic
    fun createSolidBitmap(width: Int, height: Int, color: Int): Bitmap = createColorBitmap(width, height, color)


    @JvmStatic
    fun blendBackground(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    @JvmStatic
    fun combineLayers(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)






    @JvmStatic
    fun overlayMark(bitmap: Bitmap, mask: Bitmap): Bitmap = applyMask(bitmap, mask)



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
    fun prepareMask(bitmap: Bitmap): Bitmap = drawOver(createColorBitmap(bitmap.width, bitmap.height, Color.BLACK), bitmap)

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

    /** A copy of bottom with top drawn at (left, top) in its own size, in the given mode. */
    @JvmStatic
    fun mergeBitmaps(bottom: Bitmap, top: Bitmap, left: Float, topOffset: Float, mode: PorterDuff.Mode): Bitmap {
        val result = bottom.copy(Bitmap.Config.ARGB_8888, true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.xfermode = PorterDuffXfermode(mode)
        Canvas(result).drawBitmap(top, left, topOffset, paint)
        return result
    }

    /** Top laid over bottom; bottom is stretched to top's size first. */

    /** The bitmap drawn at the given opacity (0..255) on a transparent bitmap of its size. */
    @JvmStatic
    fun tint(bitmap: Bitmap, alpha: Int): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.alpha = alpha
        Canvas(result).drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** The part of the bitmap inside the path, its corners rounded by radius; clear elsewhere. Same size. */
    @JvmStatic
    fun clipWithPath(bitmap: Bitmap, radius: Float, path: Path): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        if (radius > 0f) paint.pathEffect = CornerPathEffect(radius)
        canvas.drawPath(path, paint)
        paint.pathEffect = null
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /** The bitmap with its corners rounded by radius. */
    @JvmStatic
    fun roundCorners(bitmap: Bitmap, radius: Float): Bitmap {
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), radius, radius, Path.Direction.CW)
        return clipWithPath(bitmap, 0f, path)
    }

    /** A box blur of the given radius in pixels (two passes, horizontal then vertical). */
    @JvmStatic
    fun blurBitmap(bitmap: Bitmap, radius: Int): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = radius.coerceIn(1, maxOf(w, h))
        boxBlur(pixels, w, h, r, true)
        boxBlur(pixels, w, h, r, false)
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun boxBlur(pixels: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val length = if (horizontal) w else h
        val line = IntArray(length)
        val sums = LongArray(4)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * w + i else i * w + l]
            sums.fill(0)
            for (i in -r..r) add(sums, line[i.coerceIn(0, length - 1)], 1)
            for (i in 0 until length) {
                val n = 2L * r + 1
                pixels[if (horizontal) l * w + i else i * w + l] = ((sums[0] / n).toInt() shl 24) or
                    ((sums[1] / n).toInt() shl 16) or ((sums[2] / n).toInt() shl 8) or (sums[3] / n).toInt()
                add(sums, line[(i + r + 1).coerceAtMost(length - 1)], 1)
                add(sums, line[(i - r).coerceAtLeast(0)], -1)
            }
        }
    }

    private fun add(sums: LongArray, color: Int, sign: Int) {
        sums[0] += sign * (color ushr 24).toLong()
        sums[1] += sign * ((color shr 16) and 0xFF).toLong()
        sums[2] += sign * ((color shr 8) and 0xFF).toLong()
        sums[3] += sign * (color and 0xFF).toLong()
    }

    /** The opaque part of the bitmap ringed by an outline of the given colour and width. */
    @JvmStatic
    fun drawOutline(bitmap: Bitmap, color: Int, width: Float): Bitmap {
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = color
        val alpha = bitmap.extractAlpha()
        for (step in 0 until 16) {
            val angle = Math.PI * step / 8
            canvas.drawBitmap(alpha, (width * Math.cos(angle)).toFloat(), (width * Math.sin(angle)).toFloat(), paint)
        }
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        return result
    }

    /** The bitmap cropped to the box around its non-transparent pixels. */
    @JvmStatic
    fun trimTransparent(bitmap: Bitmap): Bitmap {
        val w = bitmap.width
        val pixels = IntArray(w * bitmap.height)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, bitmap.height)
        val box = Rect(w, bitmap.height, -1, -1)
        pixels.forEachIndexed { i, color ->
            if (color ushr 24 != 0) {
                box.left = minOf(box.left, i % w); box.right = maxOf(box.right, i % w)
                box.top = minOf(box.top, i / w); box.bottom = maxOf(box.bottom, i / w)
            }
        }
        if (box.right < 0) return bitmap.copy(Bitmap.Config.ARGB_8888, true)
        return cropBitmap(bitmap, Rect(box.left, box.top, box.right + 1, box.bottom + 1))
    }

    /**
     * The person around the face: one face width either side of it, from half a face height
     * above it down to the bottom of the bitmap.
     */
    @JvmStatic
    fun cutPerson(bitmap: Bitmap, face: Face): Bitmap {
        val box = face.boundingBox
        return cropBitmap(bitmap, Rect(box.left - box.width(), box.top - box.height() / 2, box.right + box.width(), bitmap.height))
    }

    /** The mask drawn over the bitmap in the given mode, in the mask's size. */
    @JvmStatic
    fun maskBitmap(bitmap: Bitmap, mask: Bitmap, mode: PorterDuff.Mode): Bitmap {
        val result = Bitmap.createBitmap(mask.width, mask.height, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(bitmap, 0f, 0f, null)
        return mergeBitmaps(result, mask, 0f, 0f, mode)
    }

    /** The top rows of the bitmap, height pixels of them. */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, height: Float): Bitmap = cropBitmap(bitmap, Rect(0, 0, bitmap.width, height.toInt()))

    /** The view (when bound) renders the filter; without one the Single fails. */
    @JvmStatic
    fun applyGpuFilter(sourceView: GPUImageView?, gpuFilter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
        if (sourceView == null) Single.error(IllegalStateException("Please set view first!!!"))
        else renderGpuFilter(sourceView, gpuFilter ?: GPUImageFilter(), bitmap)

    /** Two photos exposed onto one: top screened onto bottom at (left, 0). */
    @JvmStatic
    fun combineBitmaps(bottom: Bitmap, top: Bitmap, left: Float): Bitmap = mergeBitmaps(bottom, top, left, 0f, PorterDuff.Mode.SCREEN)

    /** Calls onSuccess with the first face's box grown by expand pixels, cut out of the bitmap. */
    @JvmStatic
    fun detectFaces(bitmap: Bitmap, expand: Int, onSuccess: (Bitmap) -> Unit, onFail: () -> Unit) =
        detectFace(bitmap, { onSuccess(cropFace(bitmap, it, expand)) }, onFail)

    @JvmStatic
    fun toArgb(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

    @JvmStatic @JvmName("resizeTo") fun Bitmap.resize(width: Int, height: Int) = resizeBitmap(this, width, height)
    @JvmStatic fun fitBitmap(bitmap: Bitmap, width: Int, height: Int) = resizeBitmap(bitmap, width, height)
    @JvmStatic fun scaleTo(bitmap: Bitmap, width: Int, height: Int) = resizeBitmap(bitmap, width, height)
    @JvmStatic fun resizeToFill(bitmap: Bitmap, width: Int, height: Int) = resizeBitmap(bitmap, width, height)
    @JvmStatic fun rotate(bitmap: Bitmap, angle: Float) = rotateBitmap(bitmap, angle)
    @JvmStatic fun maskBitmap(bitmap: Bitmap, angle: Float) = rotateBitmap(bitmap, angle)
    @JvmStatic fun flipVertical(bitmap: Bitmap) = flipBitmap(bitmap, false)
    @JvmStatic fun copyBitmap(bitmap: Bitmap) = toArgb(bitmap)
    @JvmStatic fun copyBitmapAlt(bitmap: Bitmap) = toArgb(bitmap)
    @JvmStatic @JvmName("overlayOn") fun Bitmap.overlay(bottom: Bitmap) = blend(this, bottom)
    @JvmStatic @JvmName("adjustAlpha") fun Bitmap.adjustBitmap(alpha: Int) = tint(this, alpha)
    @JvmStatic fun overlayBitmaps(bottom: Bitmap, top: Bitmap) = mergeBitmaps(bottom, top, 0f, 0f, PorterDuff.Mode.SRC_OVER)
    @JvmStatic fun blendBitmaps(bottom: Bitmap, top: Bitmap, left: Float) = combineBitmaps(bottom, top, left)
    @JvmStatic fun blendBitmaps(bottom: Bitmap, top: Bitmap, left: Float, topOffset: Float, mode: PorterDuff.Mode) =
        mergeBitmaps(bottom, top, left, topOffset, mode)
    @JvmStatic fun blendImage(bottom: Bitmap, top: Bitmap, left: Float, topOffset: Float, mode: PorterDuff.Mode) =
        mergeBitmaps(bottom, top, left, topOffset, mode)
    @JvmStatic fun cutByPath(bitmap: Bitmap, radius: Float, path: Path) = clipWithPath(bitmap, radius, path)
    @JvmStatic fun applyClipPath(bitmap: Bitmap, radius: Int, path: Path) = clipWithPath(bitmap, radius.toFloat(), path)
    @JvmStatic fun transformBitmap(bitmap: Bitmap, radius: Float) = roundCorners(bitmap, radius)
    @JvmStatic fun sharpen(bitmap: Bitmap, color: Int, width: Float) = drawOutline(bitmap, color, width)
    @JvmStatic fun cutOutPerson(bitmap: Bitmap, face: Face) = cutPerson(bitmap, face)
    @JvmStatic fun detectFaces(bitmap: Bitmap) = detectFace(bitmap)
    @JvmStatic fun prepareBitmap(bitmap: Bitmap): Single<Bitmap> = Single.fromCallable { trimTransparent(bitmap) }
    @JvmStatic fun processImage(context: Context, bitmap: Bitmap, mark: Bitmap?) = detectBitmap(context, bitmap, mark)
    @JvmStatic fun addWatermark(context: Context, bitmap: Bitmap, mark: Bitmap?) = detectBitmap(context, bitmap, mark)
    @JvmStatic fun detectSubject(context: Context?, bitmap: Bitmap, mark: Bitmap?) = detectBitmap(context, bitmap, mark)
    @JvmStatic fun prepareBitmap(context: Context, bitmap: Bitmap, mark: Bitmap?) = detectBitmap(context, bitmap, mark)
    @JvmStatic fun loadGlassBitmap(context: Context, bitmap: Bitmap, mark: Bitmap?) = detectBitmap(context, bitmap, mark)
    @JvmStatic fun cropWithMask(context: Context?, bitmap: Bitmap, mark: Bitmap?) = applyMask(context, bitmap, mark)
    @JvmStatic fun detectFrameObservable(context: Context?, bitmap: Bitmap, mark: Bitmap?) = applyMask(context, bitmap, mark)
    @JvmStatic fun applyFilter(view: GPUImageView?, filter: GPUImageFilter?, bitmap: Bitmap) = applyGpuFilter(view, filter, bitmap)
    @JvmStatic fun applyFilterGroup(view: GPUImageView?, filter: GPUImageFilter, bitmap: Bitmap) = applyGpuFilter(view, filter, bitmap)
    @JvmStatic fun createFilteredBitmap(view: GPUImageView?, filter: GPUImageFilter, bitmap: Bitmap) = applyGpuFilter(view, filter, bitmap)
    @JvmStatic fun applyGpuEffects(bitmap: Bitmap, rule: String) = filterBitmap(bitmap, rule)
    @JvmStatic @JvmName("filterWithRuleOf") fun Bitmap.filterWithRule(rule: String) = filterBitmap(this, rule)
    @JvmStatic fun recycleAll(bitmaps: List<Bitmap>) = recycleBitmaps(bitmaps)

    // endregion

    // region names used by app.filter, app.filter2, app.filter3, app.effect, app.shader

    @JvmStatic
    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap = resizeBitmap(bitmap, width, height)

    @JvmStatic
    fun resize(bitmap: Bitmap, width: Int, height: Int): Bitmap = resizeBitmap(bitmap, width, height)

    @JvmStatic
    fun createMirrorBitmap(bitmap: Bitmap): Bitmap = flipBitmap(bitmap, true)

    /** top drawn over bottom (stretched to bottom's size). */
    @JvmStatic
    fun mergeBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    @JvmStatic
    fun blendBitmap(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    @JvmStatic
    fun blendWith(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    @JvmStatic
    fun blendWithOrigin(top: Bitmap, origin: Bitmap): Bitmap = drawOver(origin, top)

    @JvmStatic
    fun blendResult(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    @JvmStatic
    fun overlayBitmap(top: Bitmap, bottom: Bitmap): Bitmap = drawOver(bottom, top)

    /** The overlay drawn over the bitmap, off the calling thread. */
    @JvmStatic
    fun blendWithOverlay(context: Context?, bitmap: Bitmap, overlay: Bitmap): Single<Bitmap> =
        Single.fromCallable { drawOver(bitmap, overlay) }

    @JvmStatic
    fun blendWithRain(context: Context, bitmap: Bitmap, rain: Bitmap): Single<Bitmap> = blendWithOverlay(context, bitmap, rain)

    @JvmStatic
    fun blendBitmapAsync(context: Context?, bitmap: Bitmap, overlay: Bitmap): Single<Bitmap> = blendWithOverlay(context, bitmap, overlay)

    /** The bitmap at intensity percent opacity. */
    @JvmStatic
    fun applyIntensity(bitmap: Bitmap, intensity: Int): Bitmap =
        drawOver(createColorBitmap(bitmap.width, bitmap.height, 0), bitmap, PorterDuff.Mode.SRC_OVER, 255 * intensity / 100)

    @JvmStatic
    fun detect(context: Context, bitmap: Bitmap, mark: Bitmap?): Single<Bitmap> = detectBitmap(context, bitmap, mark)

    @JvmStatic
    fun createBlendFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun createBitmapFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter = createFilter(bitmap, filterClass)!!

    @JvmStatic
    fun createTextureFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun getFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun applyFilter(bitmap: Bitmap?, filterClass: Class<out GPUImageFilter>): GPUImageFilter? = createFilter(bitmap, filterClass)

    @JvmStatic
    fun applyFilter(context: Context, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
        renderGpuFilter(context, filter ?: GPUImageFilter(), bitmap)

    @JvmStatic
    fun renderFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun loadFilteredBitmap(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun createFilterObservable(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun createFilteredObservable(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun applyEffect(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun loadBitmap(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun getPlumSunsetFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun applyFilter(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun applyFilterConfig(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun applyConfigFilter(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun getPhotoEditorFilter(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun applyEffects(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun applyEffect(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun applyFilterScript(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    @JvmStatic
    fun applyFilterChain(bitmap: Bitmap, rule: String): Single<Bitmap> = filterBitmap(bitmap, rule)

    // endregion

    // region names used by app.collage, app.collage2, preset.*, melbera.overlay

    @JvmStatic fun getRoundedRectBitmap(bitmap: Bitmap, radius: Float) = roundCorners(bitmap, radius)
    @JvmStatic fun releaseBitmaps(bitmaps: List<Bitmap>) = recycleBitmaps(bitmaps)

    // endregion

    // region names used by the engine in com.lanbenix.melbera.util

    /** The image behind a content or file Uri, or null when it can't be read. */
    @JvmStatic
    fun loadBitmapFromUri(uri: Uri, context: Context): Bitmap? =
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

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



        /** Top over bottom, the result at bottom's size. */
        @JvmStatic
        fun blend(top: Bitmap, bottom: Bitmap): Bitmap = BitmapUtil.drawOver(bottom, top)

        @JvmStatic
        fun blendBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = BitmapUtil.drawOver(bottom, top)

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

        @JvmStatic
        fun prepareBackground(context: Context?, bitmap: Bitmap, mark: Bitmap?) = applyMask(context, bitmap, mark)
        @JvmStatic
        fun detectFaceAsync(bitmap: Bitmap, onSuccess: (Face) -> Unit, onFail: () -> Unit) = detectFace(bitmap, onSuccess, onFail)
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int) = resizeBitmap(bitmap, width, height)
        @JvmStatic
        fun cropFace(bitmap: Bitmap, face: Face, expand: Int) = BitmapUtil.cropFace(bitmap, face, expand)
        @JvmStatic
        fun clipWithPath(bitmap: Bitmap, radius: Float, path: Path) = BitmapUtil.clipWithPath(bitmap, radius, path)
        @JvmStatic
        fun overlayBitmap(bottom: Bitmap, top: Bitmap, left: Float, topOffset: Float, mode: PorterDuff.Mode) =
            mergeBitmaps(bottom, top, left, topOffset, mode)

        // endregion

        // region names used by app.collage, app.collage2, preset.*, melbera.overlay
        // endregion
    }
}
