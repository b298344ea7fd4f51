/*
 * Combines two images into one effect. It finds a face in the first image, puts the first
 * decorative resource across the eyes of a glass version of that image, renders the second image
 * through a sepia filter on the bound GPUImageView, and blends the two results. applyFilter links
 * these steps as RxJava Singles: face detection and glass loading run as a pair, then the overlay
 * and the filtered background, then the blend. prepare and bindGpuImageView must run before
 * applyFilter, or the chain stops early or errors.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.ViewFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import kotlin.math.PI
import kotlin.math.atan2

class ReflectionDayPreset : BaseFilter(40021, 40021), ViewFilter, BitmapProcessor {

    /**
     * Set by prepare. Without it, applyFilter returns without calling onSuccess or onFail.
     */
    private var appContext: Context? = null
    /**
     * Passed to BitmapUtil.loadGlassBitmap together with the first image. It may be null if
     * setBitmapMark was never called or was given null.
     */
    private var bitmapMark: Bitmap? = null

    /**
     * Index 0 holds the face image and index 1 holds the background. Any further images are
     * ignored.
     */
    override fun getImageCount(): Int = 2

    override fun getName(): String = "Reflection Day"

    override fun prepare(context: Context) {
        this.appContext = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        bitmaps: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, bitmaps, onSuccess, onFail)
        // Fewer than two bitmaps goes straight to onFail.
        if (bitmaps.size > 1) {
            val context = appContext ?: return
            // Only the first decorative resource name is used. An empty list reaches the elvis
            // branch and calls onFail.
            filterPresetDecorativeList(context).takeIf { it.isNotEmpty() }?.let { effectResources ->
                val intensity = GPUImageSepiaToneFilter().apply { setIntensity(2f) }
                // zip emits only after both the glass bitmap and the detected face arrive. An
                // error from either one ends the chain, which calls onFail.
                val swapBitmap = Single.zip(
                    BitmapUtil.loadGlassBitmap(context, bitmaps.first(), bitmapMark),
                    createFaceObservable(bitmaps.first()),
                    BiFunction { bitmapDetect: Bitmap, face: Face -> Pair(bitmapDetect, face) }
                )
                    .flatMap { (bitmapDetect, face) ->
                        val glassBitmap =
                            createReflectedObservable(context, face, bitmapDetect, effectResources.first())
                        // The overlay is drawn on the glass bitmap, not on the raw first image.
                        // The sepia render uses the second image.
                        Single.zip(
                            glassBitmap,
                            createFilteredObservable(getGpuImageView(), intensity, bitmaps[1]),
                            BiFunction { bitmapGlass: Bitmap, bitmapBg: Bitmap -> Pair(bitmapGlass, bitmapBg) }
                        )
                    }
                    .flatMap { (bitmapGlass, bitmapBg) ->
                        createBlendObservable(bitmapGlass, bitmapBg)
                    }
                // Adding the subscription to the caller's CompositeDisposable lets the caller
                // dispose of pending work, including the delayed capture.
                subscription.add(
                    swapBitmap
                        .applySchedulers()
                        .subscribe({ result -> onSuccess(result) }, { onFail() })
                )
            } ?: onFail()
        } else {
            onFail()
        }
    }

    companion object {

        /**
         * Loads the image and filter into the shared view and requests a render. It then captures
         * after a fixed 200 ms on the main looper rather than waiting for a render callback.
         */
        private fun renderFilteredView(
            gpuImageView: GPUImageView?,
            bitmapOrigin: Bitmap,
            gpuFilter: GPUImageFilter,
            emitter: SingleEmitter<Bitmap>
        ) {
            if (gpuImageView != null) {
                gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP)
                gpuImageView.setImage(bitmapOrigin)
                gpuImageView.filter = gpuFilter
                gpuImageView.requestRender()
                Handler(Looper.getMainLooper()).postDelayed(
                    { emitRenderedView(gpuImageView, emitter) },
                    200
                )
            } else {
                // The Single errors when no view has been bound.
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }

        private fun emitRenderedView(gpuImageView: GPUImageView, emitter: SingleEmitter<Bitmap>) {
            // The capture reads whatever the view shows when the delay ends.
            val bitmap = gpuImageView.capture()
            emitter.onSuccess(bitmap)
        }

        /**
         * Adapts the callbacks of BitmapUtil.detectFace to a Single. A failure becomes an
         * IllegalStateException with no message.
         */
        private fun emitDetectedFace(bitmapOrigin: Bitmap, emitter: SingleEmitter<Face>) {
            BitmapUtil.detectFace(
                bitmapOrigin,
                { face: Face -> emitter.onSuccess(face) },
                { emitter.onError(IllegalStateException()) }
            )
        }

        private fun emitBlendedBitmap(
            bitmapBg: Bitmap,
            destinationImage: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            // Here the background comes first and the glass-with-overlay image second.
            val bitmap = BitmapUtil.blendBitmaps(bitmapBg, destinationImage, 0f)
            emitter.onSuccess(bitmap)
        }

        private fun emitReflectedBitmap(
            preset: ReflectionDayPreset,
            context: Context,
            resourceName: String,
            face: Face,
            bitmapOrigin: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            val glassBitmap = preset.loadResourceBitmap(context, resourceName)
            if (glassBitmap != null) {
                val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
                val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
                // Both eye landmarks are required. A missing landmark or a null resource falls
                // through to the error below.
                if (leftEye != null && rightEye != null) {
                    // Tilt of the line between the eyes, in degrees
                    val degree = atan2(
                        (rightEye.position.y - leftEye.position.y).toDouble(),
                        (rightEye.position.x - leftEye.position.x).toDouble()
                    ) * 180 / PI
                    // The width is the face box width divided by 1.5, so a 300 px wide face gives
                    // 200. The height keeps the aspect ratio with integer maths, so a 400x100
                    // resource becomes 200x50.
                    val averageEyeWidth =
                        (face.boundingBox.width() / 1.5f).toInt()
                    val resizedGlassBitmap = Bitmap.createScaledBitmap(
                        glassBitmap,
                        averageEyeWidth,
                        glassBitmap.height * averageEyeWidth / glassBitmap.width,
                        false
                    )
                    // Rotating by the eye tilt keeps the overlay level with the eyes. For example,
                    // a right eye at (200,110) and a left eye at (100,100) give about 5.7 degrees.
                    val rotateGlassBitmap =
                        BitmapUtil.rotateBitmap(resizedGlassBitmap, degree.toFloat())
                    // A new ARGB_8888 bitmap the size of the input. The input is drawn first so
                    // the overlay sits on top of it.
                    val bitmap = Bitmap.createBitmap(
                        bitmapOrigin.width,
                        bitmapOrigin.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    canvas.drawBitmap(bitmapOrigin, 0f, 0f, null)
                    // The offsets use the unrotated size. With a 200x50 overlay, the left edge
                    // sits 50 px left of the left eye and the top sits about 33 px above it.
                    canvas.drawBitmap(
                        rotateGlassBitmap,
                        leftEye.position.x - resizedGlassBitmap.width / 4,
                        leftEye.position.y - resizedGlassBitmap.height / 1.5f,
                        null
                    )
                    emitter.onSuccess(bitmap)
                    return
                }
            }
            emitter.onError(IllegalStateException("Load resource fail!"))
        }
    }

    /**
     * Single.create defers the render until subscription, which happens inside the zip in
     * applyFilter.
     */
    private fun createFilteredObservable(
        gpuImageView: GPUImageView?,
        gpuFilter: GPUImageFilter,
        bitmap: Bitmap
    ) = Single.create<Bitmap> { emitter ->
        renderFilteredView(
            gpuImageView,
            bitmap,
            gpuFilter,
            emitter
        )
    }

    private fun createFaceObservable(bitmap: Bitmap) = Single.create<Face> { emitter ->
        emitDetectedFace(
            bitmap,
            emitter
        )
    }

    /**
     * The parameter order is the reverse of emitBlendedBitmap. applyFilter passes the glass image
     * first, and it arrives as destinationImage.
     */
    private fun createBlendObservable(destinationImage: Bitmap, bitmapBg: Bitmap) =
        Single.create<Bitmap> { emitter ->
            ReflectionDayPreset.emitBlendedBitmap(
                bitmapBg,
                destinationImage,
                emitter
            )
        }

    /**
     * Passes this so the companion function can call loadResourceBitmap on the instance.
     */
    private fun createReflectedObservable(
        context: Context,
        face: Face,
        bitmapOrigin: Bitmap,
        resourceName: String
    ) = Single.create<Bitmap> { emitter ->
        ReflectionDayPreset.emitReflectedBitmap(
            this,
            context,
            resourceName,
            face,
            bitmapOrigin,
            emitter
        )
    }
}
