package com.lanbenix.melbera.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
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
    // endregion

    // region names used by customizableeffects, fancyfilter, shapecollages, christmasandnewyear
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
    fun mergeBitmaps(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun blend(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun blendBitmap(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun blendWith(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun blendWithOrigin(top: Bitmap, origin: Bitmap): Bitmap = blendBitmaps(origin, top)

    @JvmStatic
    fun blendResult(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    @JvmStatic
    fun overlayBitmap(top: Bitmap, bottom: Bitmap): Bitmap = blendBitmaps(bottom, top)

    /** The overlay drawn over the bitmap, off the calling thread. */
    @JvmStatic
    fun blendWithOverlay(context: Context?, bitmap: Bitmap, overlay: Bitmap): Single<Bitmap> =
        Single.fromCallable { blendBitmaps(bitmap, overlay) }

    @JvmStatic
    fun blendWithRain(context: Context, bitmap: Bitmap, rain: Bitmap): Single<Bitmap> = blendWithOverlay(context, bitmap, rain)

    @JvmStatic
    fun blendBitmapAsync(context: Context?, bitmap: Bitmap, overlay: Bitmap): Single<Bitmap> = blendWithOverlay(context, bitmap, overlay)

    /** The bitmap at intensity percent opacity. */
    @JvmStatic
    fun applyIntensity(bitmap: Bitmap, intensity: Int): Bitmap =
        blendBitmaps(createColorBitmap(bitmap.width, bitmap.height, 0), bitmap, PorterDuff.Mode.SRC_OVER, 255 * intensity / 100)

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

    /** The filter (none: the image as it is) applied through GPUImage. */
    @JvmStatic
    fun applyFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
        renderGpuFilter(view, filter ?: GPUImageFilter(), bitmap)

    @JvmStatic
    fun applyFilter(context: Context, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> =
        renderGpuFilter(context, filter ?: GPUImageFilter(), bitmap)

    @JvmStatic
    fun renderFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun loadFilteredBitmap(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

    @JvmStatic
    fun applyGpuFilter(view: GPUImageView, filter: GPUImageFilter?, bitmap: Bitmap): Single<Bitmap> = applyFilter(view, filter, bitmap)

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
        // endregion

        // region names used by com.lanbenix.melbera.preset.smartfilter
        // endregion

        // region names used by customizableeffects, fancyfilter, shapecollages, christmasandnewyear
        // endregion

        // region names used by app.collage, app.collage2, preset.*, melbera.overlay
        // endregion
    }
}
