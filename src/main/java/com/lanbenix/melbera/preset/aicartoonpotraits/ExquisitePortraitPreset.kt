/*
 * Turns the first input bitmap into a square portrait: a filtered copy and a face crop are made,
 * both rotated so the eyes sit level, cropped again, and the plain crop is run through a GPU
 * brightness effect before being placed over a background with a face thumbnail. applyFilter
 * chains these steps as RxJava Singles, so an error from any step ends the whole chain in onFail.
 * prepare, attachToPipeline and bindFastImageView must run before applyFilter, because the chain
 * reads the context, pipeline and view they store.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import effects.EffectChain
import effects.ImageEffect
import project.android.imageprocessing.input.FilterInput
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import project.android.imageprocessing.output.PipelineBinding
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.EditPipeline
import kotlin.math.PI
import kotlin.math.atan2

class ExquisitePortraitPreset : BaseFilter(10016, 10001), EffectProcessor, BitmapProcessor {

    private var context: Context? = null
    private var pipeline: EditPipeline? = null
    /**
     * Mark bitmap handed to BitmapUtil.loadFilteredBitmap when the filtered copy is built; it may
     * be null.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        super.setView(view)
    }

    override fun getName(): String {
        return "Exquisite Portrait"
    }

    /**
     * Wraps the callback-based face detection in a Single; a failed detection becomes an
     * IllegalStateException, which fails the zip in applyFilter.
     */
    private fun detectFace(bitmap: Bitmap): Single<Face> {
        return Single.create { e ->
            BitmapUtil.detectFaceAsync(bitmap,
                onSuccess = {
                    e.onSuccess(it)
                },
                onFail = {
                    e.onError(IllegalStateException("Face detect Fail"))
                })
        }
    }

    /**
     * Detects and crops the face with the given padding; applyFilter uses 100 on the original,
     * then 50 on the rotated results.
     */
    private fun createBitmapFace(bitmap: Bitmap, padding: Int): Single<Bitmap> {
        return Single.create { e ->
            BitmapUtil.detectFaceAndCrop(
                bitmap, padding,
                {
                    e.onSuccess(it)
                },
                {
                    e.onError(IllegalStateException("Face detect Fail"))
                })
        }
    }

    /**
     * Face landmarks come from the full original image but are applied to crops; only the eye
     * offset matters, so the angle is the same for both.
     */
    private fun rotateFace(face: Face, bitmapFace: Bitmap): Single<Bitmap> {
        return Single.create { e ->
            if (face.getLandmark(FaceLandmark.LEFT_EYE) != null && face.getLandmark(
                    FaceLandmark.RIGHT_EYE
                ) != null
            ) {
                val eye1 =
                    face.getLandmark(FaceLandmark.LEFT_EYE)!!
                val eye2 = face.getLandmark(FaceLandmark.RIGHT_EYE)!!
                // Tilt of the line through both eyes, in degrees
                val angle =
                    atan2(
                        (eye2.position.y - eye1.position.y).toDouble(),
                        (eye2.position.x - eye1.position.x).toDouble()
                    ) * 180 / PI
                val rotatedBitmap =
                    BitmapUtil.rotateBitmap(bitmapFace, -angle.toFloat())
                e.onSuccess(rotatedBitmap)
                return@create
            }
            // Missing either eye fails the chain instead of returning an unrotated bitmap.
            e.onError(NullPointerException())
        }
    }

    private fun createCompositeBitmap(
        bitmapFilter: Bitmap, bitmapDetect: Bitmap, faceBitmap: Bitmap,
    ): Single<Bitmap> {
        return Single.create { e ->
            context?.let {
                // The effect output is scaled to the filtered face crop's size so the two can be
                // fitted and blended pixel for pixel.
                val bitmap = Bitmap.createScaledBitmap(
                    bitmapFilter,
                    bitmapDetect.width, bitmapDetect.height, false
                )
                val fittedBitmap = BitmapUtil.fitBitmapToMatch(bitmap, bitmapDetect)

                // Only the first background file is used; an empty list leads to the "Background
                // resource null" error below.
                val bkgFiles = listBackgroundFiles(it)
                val bkgFile = if (bkgFiles.isNotEmpty()) {
                    loadBackgroundBitmap(it, bkgFiles[0])
                } else null
                if (bkgFile != null) {
                    val bkg = Bitmap.createScaledBitmap(
                        bkgFile,
                        bitmapDetect.width, bitmapDetect.height, false
                    )
                    // The background is masked by the scaled effect bitmap, then blended with the
                    // fitted copy.
                    var output = BitmapUtil.blendBitmaps(fittedBitmap, BitmapUtil.maskBitmapWith(bkg, bitmap))

                    val bitmapFace = BitmapUtil.cropToFace(faceBitmap)

                    val newWidthFace = 250
                    val newHeightFace = 250
                    val bitmapResizeFace = Bitmap.createScaledBitmap(
                        bitmapFace,
                        newWidthFace,
                        newHeightFace,
                        false
                    )
                    // The result is forced to 1024x1024 whatever the input's aspect ratio.
                    var bitmapResize = Bitmap.createScaledBitmap(output, 1024, 1024, false)

                    // The face thumbnail goes into the top-right corner, 50px from the edges
                    output = BitmapUtil.overlayBitmap(
                        bitmapResize,
                        bitmapResizeFace,
                        (bitmapResize.width - 50f - bitmapResizeFace.width),
                        (50f)
                    )
                    e.onSuccess(output)
                } else e.onError(IllegalStateException("Background resource null"))
            }
        }
    }

    private fun createEffectBitmap(bitmap: Bitmap): Single<Bitmap> {
        return Single.create { e ->
            val view =
                processingView ?: throw IllegalStateException("Please set view first!!!")
            val effectPipeline = EffectChain(view.context).also {
                it.root().setFloat(ImageEffect.brightnessKey, 7f)
            }
            // The input is connected both to the screen binding and, after the delay, to the
            // effect root, so the pipeline renders the bitmap through the brightness effect.
            val screenBinding = PipelineBinding(pipeline)
            val filterInput = FilterInput(view, bitmap)
            filterInput.connect(screenBinding)
            effectPipeline.root().connect(screenBinding)
            pipeline?.addInput(filterInput)

            // The effect is attached and rendered only after a short delay on the main thread
            Handler(Looper.getMainLooper()).postDelayed({
                pipeline?.attachEffect(effectPipeline.root())
                filterInput.connect(effectPipeline.root())
                pipeline?.renderPipeline()
                // The Single succeeds only when fetchBitmap calls back with the rendered frame.
                pipeline?.fetchBitmap {
                    e.onSuccess(it)
                }
                view.requestRender()
            }, 200)
        }
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Holds the two crops for the final step, since the effect step passes only its own output
        // on.
        val list = mutableListOf<Bitmap>()
        // The first zip orders its results as [face, face crop, filtered copy], which the casts
        // below rely on.
        val task = Single.zip(
            BitmapUtil.loadFilteredBitmap(context, iBitmap.first(), bitmapMark),
            detectFace(iBitmap.first()),
            createBitmapFace(iBitmap.first(), 100),
            { bA, bB, bC -> listOf(bB, bC, bA) }
        ).flatMap { e ->
            return@flatMap Single.zip(
                rotateFace(e[0] as Face, e[1] as Bitmap),
                rotateFace(e[0] as Face, e[2] as Bitmap),
            ) { b1, b2 -> Pair(b1, b2) }
        }.flatMap { e ->
            Single.zip(
                createBitmapFace(e.first, 50),
                createBitmapFace(e.second, 50)
            ) { b1, b2 -> Pair(b1, b2) }
        }.flatMap {
            // list[0] becomes the re-cropped filtered copy and list[1] the re-cropped plain face,
            // matching the bitmapDetect and faceBitmap parameters of createCompositeBitmap.
            list.add(it.second)
            list.add(it.first)
            // Only the plain face crop gets the GPU effect; its output becomes bitmapFilter in the
            // composite.
            return@flatMap createEffectBitmap(it.first)
        }.flatMap { bE ->
            return@flatMap createCompositeBitmap(bE, list[0], list[1])
        }


        val disposable = task.applySchedulers().subscribe(
            Consumer {
                onSuccess.invoke(it)
            },
            Consumer {
                onFail.invoke()
            }
        )
        // Adding the disposable lets the caller cancel the chain, including pending face detection
        // and rendering.
        subscription.add(disposable)
    }
}
