/*
 * Turns the first input bitmap into a stylized, face-cropped bitmap as one RxJava Single chain. It
 * renders the bitmap through a TertiaryEffect on an attached EditPipeline, then detects a face,
 * crops to it and scales the crop down. attachToPipeline and bindFastImageView must both be called
 * before applyFilter, or the Single fails. Rendering is posted to the main looper after 200 ms,
 * and the pipeline's result callback completes the Single. The subscription is added to the
 * caller's CompositeDisposable, and the results go to onSuccess and onFail.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import effects.ImageEffect
import effects.TertiaryEffect
import app.filter.BaseFilter
import app.filter.EffectProcessor
import project.android.imageprocessing.input.FilterInput
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.EditPipeline

/**
 * Passes 10006 to BaseFilter and implements EffectProcessor, so the pipeline and view can be
 * injected before filtering.
 */
class ToonMeZingyEffect : BaseFilter(10006), EffectProcessor {
    /**
     * Stays null until attachToPipeline runs, and processBitmap fails the Single while it is null.
     */
    private var pipeline: EditPipeline? = null
    override fun getName() = "Toon Me Zingy"

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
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

        // Only the first bitmap is used, so an empty list makes first() throw here before any
        // Single exists. The order is effect render, then face detection, then crop, then the
        // final scale.
        val sharedBitmapObservable =
            createResult(iBitmap.first())
                .flatMap(FaceDetectionMapper)
                .flatMap(FaceCropMapper)
                .flatMap(ScaleDownMapper)
                .ioToMain()

        subscription.add(
            sharedBitmapObservable
                .subscribe(
                    SuccessConsumer(onSuccess),
                    FailureConsumer(onFail),
                ),
        )
    }

    object FaceDetectionMapper : Function<Bitmap, SingleSource<out Pair<Face, Bitmap>>> {
        override fun apply(t: Bitmap): SingleSource<out Pair<Face, Bitmap>> = detectFaces(t)

        private fun detectFaces(bitmap: Bitmap): SingleSource<out Pair<Face, Bitmap>> {
            // zip waits for both sources and pairs the detected Face with a copy scaled with
            // argument 100. An error from either source fails the whole chain.
            val facePairObservable =
                Single.zip(
                    BitmapUtil.faceDetectionSource(bitmap),
                    BitmapUtil.scaleDownSource(bitmap, 100),
                    FacePairCombiner,
                )
            return facePairObservable
        }

        object FacePairCombiner : BiFunction<Face, Bitmap, Pair<Face, Bitmap>> {
            override fun apply(
                face: Face,
                bitmapFace: Bitmap,
            ): Pair<Face, Bitmap> = pair(face, bitmapFace)

            private fun pair(
                face: Face,
                bitmapFace: Bitmap,
            ): Pair<Face, Bitmap> = Pair(face, bitmapFace)
        }
    }

    object FaceCropMapper : Function<Pair<Face, Bitmap>, SingleSource<out Bitmap>> {
        override fun apply(t: Pair<Face, Bitmap>): SingleSource<out Bitmap> = cropFace(t)

        /**
         * Crops the scaled copy (second) around the detected face (first).
         */
        private fun cropFace(it: Pair<Face, Bitmap>): SingleSource<out Bitmap> = BitmapUtil.cropFaceSource(it.first, it.second)
    }

    object ScaleDownMapper : Function<Bitmap, SingleSource<out Bitmap>> {
        override fun apply(t: Bitmap): SingleSource<out Bitmap> = scaleDown(t)

        private fun scaleDown(it: Bitmap): SingleSource<out Bitmap> = BitmapUtil.scaleDownSource(it, 50)
    }

    class SuccessConsumer(
        private val onSuccess: (Bitmap) -> Unit,
    ) : Consumer<Bitmap> {
        override fun accept(value: Bitmap) {
            notifySuccess(value)
        }

        private fun notifySuccess(it: Bitmap) {
            onSuccess.invoke(it)
        }
    }

    class FailureConsumer(
        private val onFail: () -> Unit,
    ) : Consumer<Throwable> {
        override fun accept(value: Throwable) {
            notifyFailure(value)
        }

        /**
         * The Throwable is dropped because onFail takes no argument.
         */
        private fun notifyFailure(it: Throwable) {
            onFail.invoke()
        }
    }

    // Renders the bitmap through the effect on the attached pipeline and emits the result.
    private fun createResult(bitmap: Bitmap): Single<Bitmap> =
        Single.create<Bitmap> { emitter ->
            processBitmap(bitmap, emitter)
        }

    private fun processBitmap(
        bitmap: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        // Both processingView and pipeline must be non-null. Because this runs inside
        // Single.create, RxJava routes the IllegalStateException to onError, which reaches onFail.
        processingView?.let { v ->
            pipeline?.let { f ->
                val toonMeInDetailEffect = TertiaryEffect(v.context)
                // Contrast and level are both set to 10f before the effect is bound, so the first
                // render uses them.
                toonMeInDetailEffect.imageEffect.setFloat(ImageEffect.contrastKey, 10f)
                toonMeInDetailEffect.imageEffect.setFloat(ImageEffect.levelKey, 10f)

                val pipelineBinding = PipelineBinding(f)
                val imageInput = FilterInput(v, bitmap)
                // The input is bound to the pipeline, and so is the effect, before the input is
                // added. The effect is linked to the input only later, in runPipeline.
                imageInput.bind(pipelineBinding)
                toonMeInDetailEffect.imageEffect.bind(pipelineBinding)
                f.addInput(imageInput)

                // Starts rendering on the main thread after a short delay.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    {
                        // The emitter is captured for the delayed run. Disposing the subscription
                        // does not remove this posted runnable, but RxJava ignores emissions after
                        // disposal.
                        runPipeline(f, toonMeInDetailEffect, imageInput, v, emitter)
                    },
                    200,
                )
            } ?: throw IllegalStateException("Please set view first!!!")
        } ?: throw IllegalStateException("Please set view first!!!")
    }

    private fun runPipeline(
        pipeline: EditPipeline,
        effect: TertiaryEffect,
        input: FilterInput,
        v: FastImageProcessingView,
        emitter: SingleEmitter<Bitmap>,
    ) {
        // The effect is added and the input is bound to it before start. onResult is registered
        // before requestRender asks for the frame that yields the result.
        pipeline.addFilter(effect.imageEffect)
        input.bind(effect.imageEffect)
        pipeline.start()
        pipeline.onResult {
            emitSuccess(emitter, it)
        }
        v.requestRender()
    }

    private fun emitSuccess(
        emitter: SingleEmitter<Bitmap>,
        bitmap: Bitmap,
    ) {
        // A Single takes only its first success, so RxJava ignores any later pipeline results.
        emitter.onSuccess(bitmap)
    }
}
