/*
 * Turns a photo into a cartoon-style portrait. It crops and levels the face, brightens that crop
 * on the GPU pipeline and masks it against a crop of the detection bitmap. It then blends in a
 * bundled resource image, centres the result on a white 1024x1024 canvas and pastes a 250px face
 * thumbnail near the lower-left corner. applyFilter chains these steps as RxJava Singles, so
 * prepare and bindFastImageView must run first to supply the context and processing view. Results
 * and errors reach the caller's callbacks, and the subscription joins the caller's
 * CompositeDisposable.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.photoartlab.R
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.FaceLandmark
import project.android.imageprocessing.EditPipeline
import effects.EffectGraph
import effects.ImageEffect
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.input.FilterInput
import kotlin.math.PI
import kotlin.math.atan2

class InFineArtPreset :
    BaseFilter(10011, 10003),
    EffectProcessor,
    BitmapProcessor {

    override fun getName(): String = "In Fine Art"

    /**
     * Replaced by attachToPipeline; applyPipeline adds its input and brightness filter to
     * whichever pipeline is current.
     */
    private var pipeline: EditPipeline = EditPipeline()
    private var context: Context? = null
    /**
     * May be null; it is passed unchanged to prepareDetectionBitmap.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }


    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // error() throws IllegalStateException synchronously if prepare was never called, before
        // any Single is built.
        val ctx = context ?: error("Please set view first!!")

        // Only the first input bitmap is used, and an empty list makes first() throw.
        val mainSrc = BitmapUtil.BitmapLoader.prepareDetectionBitmap(ctx, iBitmap.first(), bitmapMask)

        // Both face crops run together through zip, so a detection failure in either one fails the
        // whole chain and reaches onFail. The original photo's crop then goes through the GPU
        // pipeline before compositing.
        val disposable = mainSrc
            .flatMap { bitmapDetection ->
                Single.zip(
                    loadFaceBitmap(bitmapDetection),
                    loadFaceBitmap(iBitmap.first())
                ) { bitmapDetect, bitmapFace ->
                    bitmapDetect to bitmapFace
                }
            }
            .flatMap { pair ->
                applyPipeline(pair.second)
                    .flatMap { p ->
                    processCartoon(ctx, p, pair.first, pair.second)
                }
            }
            .applySchedulers()
            .subscribe(
                { onSuccess(it) },
                { onFail() }
            )
        // Registering the disposable lets the caller cancel pending detection and rendering.
        subscription.add(disposable)
    }

    /**
     * Landmarks come from the full bitmap, but the rotation is applied to a crop with margin 100,
     * which is then cropped again with margin 50. The eye angle does not depend on the crop
     * offset, so this mix is consistent.
     */
    private fun loadFaceBitmap(bitmap: Bitmap): Single<Bitmap> =
        Single.zip(loadFaceDetection(bitmap), createBitmapFace(bitmap, 100)) { face, faceBitmap ->
            face to faceBitmap
        }
            .flatMap { (face, faceBitmap) -> alignFace(face, faceBitmap) }
            .flatMap { aligned -> createBitmapFace(aligned, 50) }

    private fun processCartoon(
        context: Context,
        bitmapFilter: Bitmap,
        bitmapDetect: Bitmap,
        faceBitmap: Bitmap
    ): Single<Bitmap> {
        return Single.create { e ->
            val source = bitmapDetect
            val filter = bitmapFilter
            val face = faceBitmap

            val resourcePaths = getResourcePaths(context)
            if (resourcePaths.isEmpty()) {
                e.onError(IllegalStateException("Resource null"))
                return@create
            }

            // The filtered face is stretched to the detection crop's size without smoothing, so
            // the two bitmaps line up pixel for pixel in applyMask and blendWithMask.
            val mask = Bitmap.createScaledBitmap(filter, source.width, source.height, false)
            val alphaMask = BitmapUtil.BitmapLoader.applyMask(mask, source)

            // Only the first resource path is used, and a null load fails the Single the same way
            // an empty list does.
            val resourceBitmap = loadResourceBitmap(context, resourcePaths[0])
            if (resourceBitmap != null) {
                val scaledR = Bitmap.createScaledBitmap(resourceBitmap, source.width, source.height, false)

                val responseMask = BitmapUtil.BitmapLoader.blendWithMask(scaledR, mask)
                val response = BitmapUtil.BitmapLoader.mergeBitmaps(alphaMask, responseMask)

                // Fixed 250x250, so a non-square face crop is stretched.
                val scaledFaceBitmap =
                    Bitmap.createScaledBitmap(face, 250, 250, false)

                val newBMresult = composeCanvas(context, response)

                val scaleOutputResult = Bitmap.createScaledBitmap(newBMresult,1024,1024,false)

                // Paste the face thumbnail onto the cartoon, 50px in from the bottom edge
                val removeFaceBackground =
                    BitmapUtil.BitmapLoader.overlayBitmap(
                        scaleOutputResult,
                        scaledFaceBitmap,
                        (scaleOutputResult.height - 50f) - scaledFaceBitmap.height,
                        50f
                    )

                e.onSuccess(removeFaceBackground)
            } else {
                e.onError(IllegalStateException("Resource null"))
            }
        }
    }


    private fun createBitmapFace(bitmap: Bitmap, space: Int): Single<Bitmap> {
        return Single.create { e ->
            BitmapUtil.BitmapLoader.cropFace(
                bitmap,
                space,
                { e.onSuccess(it) },
                { e.onError(IllegalStateException("Can't not get Face detection")) }
            )
        }
    }

    private fun applyPipeline(bitmap: Bitmap): Single<Bitmap> {
        // Brightness is set to 7.0 on the effect graph's filter. The input feeds the binding at
        // once, while the filter is joined to the pipeline only in the delayed main-thread block.
        return Single.create { e ->
            val view = getProcessingView()
            if (view != null) {
                val effectGraph = EffectGraph(view.context)
                effectGraph.getFilter().setParameter(ImageEffect.brightnessKey, 7.0f)

                val pipelineBinding = PipelineBinding(pipeline)
                val input = FilterInput(view, bitmap).apply {
                    addTarget(pipelineBinding)
                }
                effectGraph.getFilter().addTarget(pipelineBinding)

                pipeline.addRootRenderer(input)

                // The capture callback is registered before requestRender so the frame that the
                // render produces can be delivered to the Single.
                Handler(Looper.getMainLooper()).postDelayed({
                    pipeline.addFilter(effectGraph.getFilter())
                    input.addTarget(effectGraph.getFilter())
                    pipeline.startRendering()

                    pipeline.captureBitmap { textureBitmap ->
                        e.onSuccess(textureBitmap)
                    }

                    view.requestRender()
                }, 200)
            }
        }
    }

    private fun loadFaceDetection(bitmap: Bitmap): Single<com.google.mlkit.vision.face.Face> {
        return Single.create { e ->
            BitmapUtil.BitmapLoader.detectFace(
                bitmap,
                { face -> e.onSuccess(face) },
                { e.onError(IllegalStateException("Can't not get Face detection")) }
            )
        }
    }

    /**
     * Rotates the crop by minus the eye-line angle. For example, a left eye at (100,200) and a
     * right eye at (200,300) give atan2(100,100) = 45°, so the crop turns by -45° to level the
     * eyes. If either landmark is missing, the crop is emitted unrotated.
     */
    private fun alignFace(face: com.google.mlkit.vision.face.Face, bitmapFace: Bitmap): Single<Bitmap> {
        return Single.create { e ->
            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
            leftEye?.let { le ->
                rightEye?.let { re ->
                    // Angle of the line between the eyes, in degrees
                    val rotation = atan2(
                        (re.position.y - le.position.y).toDouble(),
                        (re.position.x - le.position.x).toDouble()
                    ) * 180 / PI
                    val rotatedBitmap = BitmapUtil.BitmapLoader.rotateBitmap(
                        bitmapFace,
                        -(rotation.toFloat()))
                    e.onSuccess(rotatedBitmap)
                } ?: e.onSuccess(bitmapFace)
            } ?: e.onSuccess(bitmapFace)
        }
    }

    private fun composeCanvas(context: Context, bitmapCartoon: Bitmap): Bitmap {
        val outWidth = 1024
        val outHeight = 1024

        // The output takes its config from the cartoon bitmap.
        val out = Bitmap.createBitmap(outWidth, outHeight, bitmapCartoon.config)
        val canvas = Canvas(out)

        val whiteBg = BitmapUtil.BitmapLoader.createColorBitmap(
            out.width,
            out.height,
            ContextCompat.getColor(context, R.color.white)
        )
        canvas.drawBitmap(whiteBg, 0f, 0f, null)

        // 0.75 × 1024 = 768, so the cartoon is forced to 768x768 whatever its aspect ratio. The
        // offsets below come to (1024 - 768) / 2 = 128 on each side, leaving a white border.
        val scaledForeground = Bitmap.createScaledBitmap(
            bitmapCartoon,
            (outWidth * 0.75f).toInt(),
            (outHeight * 0.75f).toInt(),
            false
        )

        val left = (outWidth - scaledForeground.width) / 2f
        val top = (outHeight - scaledForeground.height) / 2f

        canvas.drawBitmap(scaledForeground, left, top, null)

        return out
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        // Stores the view that applyPipeline reads through getProcessingView.
        setProcessingView(view)
    }
}
