/*
 * Turns one input photo into a 1024x1024 composite: a styled, blended full image with a small
 * thumbnail of the detected face in one corner. The hosting code injects state first: context,
 * pipeline, mark bitmap and view. Then applyFilter chains the RxJava Singles in order: face
 * detection, eye-based rotation, GPU effect rendering, styling and compositing. Any error anywhere
 * in the chain ends in onFail.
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
import project.android.imageprocessing.output.PipelineBinding
import effects.EffectRenderer
import effects.ImageEffect
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.wysaid.nativePort.CGENativeLibrary
import project.android.imageprocessing.FastImageProcessingView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.input.FilterInput
import kotlin.math.PI
import kotlin.math.atan2

class UpToSomeArtPreset : BaseFilter(10013), EffectProcessor, BitmapProcessor {
    override fun getName(): String {
        return "Up to Some Art"
    }

    /**
     * Each of these stays null until its setter runs. createEffectObservable throws
     * IllegalStateException while pipeline is null, and context and bitmapMark are passed to
     * BitmapUtil.applyStyle as they are.
     */
    private var pipeline: EditPipeline? = null
    private var bitmapMark: Bitmap? = null
    private var context: Context? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmapMark: Bitmap?) {
        this.bitmapMark = bitmapMark
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        bindView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // Only the first bitmap is used, and iBitmap.first() runs while the chain is built. An
        // empty list therefore throws NoSuchElementException right here, before anything is
        // subscribed. Face detection and the scaled copy run as a zip, so both must succeed before
        // alignment starts.
        val observable =
            Single.zip(detectFaceObservable(iBitmap.first()), BitmapUtil.scaleAsync(iBitmap.first(), 100)) { face, scaledBitmap ->
                Pair(
                    face,
                    scaledBitmap,
                )
            }
                .flatMap { alignFaceObservable(it.first, it.second) }
                .flatMap { BitmapUtil.scaleAsync(it, 50) }
                .flatMap { bitmapFace ->
                    Single.zip(
                        createEffectObservable(bitmapFace),
                        BitmapUtil.applyStyle(context, iBitmap.first(), bitmapMark)
                            .flatMap { BitmapUtil.scaleAsync(it, 50) },
                    ) { bitmapFilter, bitmapDetect ->
                        arrayListOf(
                            bitmapFilter,
                            bitmapDetect,
                            bitmapFace,
                        )
                    }
                }
                .flatMap { bitmaps ->
                    createCompositeObservable(bitmaps[0], bitmaps[1], bitmaps[2])
                }

        // The disposable goes into the caller's CompositeDisposable so the caller can cancel it.
        // Errors reach onFail with the Throwable dropped.
        subscription.add(observable.applySchedulers().subscribe({ onSuccess.invoke(it) }, { onFail.invoke() }))
    }

    private fun createCompositeObservable(bitmapFilter: Bitmap, bitmapDetect: Bitmap, bitmapFace: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            val bitmapFilterScale =
                Bitmap.createScaledBitmap(bitmapFilter, bitmapDetect.width, bitmapDetect.height, false)
            // The first blend layer is the effect output matched against the styled image. The
            // second layer is a blurred copy of that same scaled effect output, not of
            // bitmapDetect.
            val newBitmapFilterScale = BitmapUtil.matchBitmap(bitmapFilterScale, bitmapDetect)

            val newBitmapDetect =
                CGENativeLibrary.filterImage_MultipleEffects(bitmapFilterScale, "#unpack @blur lerp 0.25", 0.5f)!!

            val blendBitmap = BitmapUtil.blendBitmaps(newBitmapFilterScale, newBitmapDetect)

            val newBitmapFace = Bitmap.createScaledBitmap(BitmapUtil.prepareFace(bitmapFace), 250, 250, false)

            // The render size is fixed at 1024x1024 whatever the input's aspect ratio. The 250px
            // face is placed at x = 1024 − 50 − 250 = 724 and y = 50.
            val bitmapRender = Bitmap.createScaledBitmap(blendBitmap, 1024, 1024, false)
            // Places the face thumbnail in the top-right corner with a 50px margin
            val finalBitmap =
                BitmapUtil.overlay(bitmapRender, newBitmapFace, bitmapRender.width - 50f - newBitmapFace.width, 50f)

            emitter.onSuccess(finalBitmap)
        }
    }

    private fun createEffectObservable(bitmap: Bitmap): Single<Bitmap> {
        return Single.create {
            // The view is checked when the Single is subscribed, not when the chain is built.
            val view = processingView ?: throw IllegalStateException("Please set view first!!!")

            val effectRenderer = EffectRenderer(view.context)
            effectRenderer.filter.setFloatParam(ImageEffect.brightnessKey, 7f)

            val binding = PipelineBinding(pipeline)
            val input = FilterInput(view, bitmap)
            input.bindTo(binding)
            effectRenderer.filter.bindTo(binding)

            val pipeline = pipeline ?: throw IllegalStateException("Please set view first!!!")

            pipeline.addInput(input)

            // Renders the effect on the view after a delay and emits the processed frame
            Handler(Looper.getMainLooper()).postDelayed({
                // Adding the filter and rebinding the input happen only inside the 200 ms
                // main-thread callback. The Single emits from the process callback, whose bitmap
                // parameter shadows the method's argument.
                pipeline.addFilter(effectRenderer.filter)
                input.bindTo(effectRenderer.filter)
                pipeline.prepare()
                pipeline.process { bitmap ->
                    it.onSuccess(bitmap)
                }

                view.requestRender()
            }, 200)
        }
    }

    /**
     * Wraps the callback-based detector in a Single. The failure callback becomes an
     * IllegalStateException.
     */
    private fun detectFaceObservable(bitmap: Bitmap): Single<Face> {
        return Single.create {
            BitmapUtil.detectFaces(bitmap, { face -> it.onSuccess(face) }, {
                it.onError(IllegalStateException("Face detect Fail"))
            })
        }
    }

    private fun alignFaceObservable(face: Face, bitmapFace: Bitmap): Single<Bitmap> {
        return Single.create {
            // Landmark positions come from the full-size input while the rotation is applied to
            // the scaled copy, so only the angle carries over. For example, a left eye at
            // (100,200) and a right eye at (200,300) give atan2(100,100) = 45°, and the bitmap is
            // rotated by −45° to level the eyes.
            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
            if (leftEye != null && rightEye != null) {
                // Tilt of the line between the eyes, in degrees
                val rotationDegrees = atan2(
                    (rightEye.position.y - leftEye.position.y).toDouble(),
                    (rightEye.position.x - leftEye.position.x).toDouble(),
                ) * 180 / PI

                val bitmap = BitmapUtil.rotateBitmap(bitmapFace, -rotationDegrees.toFloat())
                it.onSuccess(bitmap)
            } else {
                // If either eye landmark is missing, the whole chain fails with an NPE and the
                // caller gets onFail.
                it.onError(NullPointerException())
            }
        }
    }
}
