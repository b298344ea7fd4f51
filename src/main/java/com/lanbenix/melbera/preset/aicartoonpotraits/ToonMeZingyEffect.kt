package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import binding.PipelineBinding
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import effects.ImageEffect
import effects.TertiaryEffect
import filter.BaseFilter
import filter.EffectProcessor
import inputs.FilterInput
import io.reactivex.rxjava3.disposables.a_2
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import oc.r0_2
import oc.t0_2
import oc.x0_2
import project.android.imageprocessing.FastImageProcessingView
import render.EditPipeline

/**
 * Code 10006 identifies this filter to BaseFilter. The result is the rendered image cropped to the
 * detected face, then scaled down.
 */
class ToonMeZingyEffect : BaseFilter(code = 10006), EffectProcessor {
    private var pipeline: EditPipeline? = null
    override fun getName() = "Toon Me Zingy"

    override fun setPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun attachView(view: FastImageProcessingView) {
        bindView(view)
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)

        // The order matters. Detection runs on the rendered bitmap, and the crop needs a Face
        // paired with a bitmap, so scaling comes last.
        val sharedBitmapObservable =
            createResult(iBitmap.first())
                .r0(FaceDetectionMapper)
                .r0(FaceCropMapper)
                .r0(ScaleDownMapper)
                .ioToMain()

        subscription.b(
            sharedBitmapObservable
                .L1(
                    SuccessConsumer(onSuccess),
                    FailureConsumer(onFail),
                ),
        )
    }

    /**
     * Receives the pipeline's rendered bitmap, not the original input bitmap.
     */
    object FaceDetectionMapper : Function<Bitmap, x0_2<out Pair<Face, Bitmap>>> {
        override fun apply(t: Bitmap): x0_2<out Pair<Face, Bitmap>> = detectFaces(t)

        private fun detectFaces(bitmap: Bitmap): x0_2<out Pair<Face, Bitmap>> {
            // The crop uses the copy from scaleDownSource(bitmap, 100), paired with the Face found
            // on the full bitmap.
            val facePairObservable =
                r0_2.F2(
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

    object FaceCropMapper : Function<Pair<Face, Bitmap>, x0_2<out Bitmap>> {
        override fun apply(t: Pair<Face, Bitmap>): x0_2<out Bitmap> = cropFace(t)

        private fun cropFace(it: Pair<Face, Bitmap>): x0_2<out Bitmap> = BitmapUtil.cropFaceSource(it.first, it.second)
    }

    object ScaleDownMapper : Function<Bitmap, x0_2<out Bitmap>> {
        override fun apply(t: Bitmap): x0_2<out Bitmap> = scaleDown(t)

        private fun scaleDown(it: Bitmap): x0_2<out Bitmap> = BitmapUtil.scaleDownSource(it, 50)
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
        /**
         * The Throwable is dropped, so onFail gets no detail about what failed.
         */
        override fun accept(value: Throwable) {
            notifyFailure(value)
        }

        private fun notifyFailure(it: Throwable) {
            onFail.invoke()
        }
    }

    // Renders the bitmap through the effect on the attached pipeline and emits the result.
    private fun createResult(bitmap: Bitmap): r0_2<Bitmap> =
        r0_2.R<Bitmap> { emitter ->
            processBitmap(bitmap, emitter)
        }

    private fun processBitmap(
        bitmap: Bitmap,
        emitter: t0_2<Bitmap>,
    ) {
        // Both attachView and setPipeline must be called first; otherwise this throws before any
        // render is scheduled.
        view?.let { v ->
            pipeline?.let { f ->
                val toonMeInDetailEffect = TertiaryEffect(v.context)
                toonMeInDetailEffect.imageEffect.setFloat(ImageEffect.contrastKey, 10f)
                toonMeInDetailEffect.imageEffect.setFloat(ImageEffect.levelKey, 10f)

                val pipelineBinding = PipelineBinding(f)
                val imageInput = FilterInput(v, bitmap)
                imageInput.bind(pipelineBinding)
                toonMeInDetailEffect.imageEffect.bind(pipelineBinding)
                f.addInput(imageInput)

                // Starts rendering on the main thread after a short delay.
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(
                    {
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
        emitter: t0_2<Bitmap>,
    ) {
        pipeline.addFilter(effect.imageEffect)
        input.bind(effect.imageEffect)
        pipeline.start()
        // The listener is set before requestRender, so the frame it triggers reaches the emitter.
        pipeline.onResult {
            emitSuccess(emitter, it)
        }
        v.requestRender()
    }

    private fun emitSuccess(
        emitter: t0_2<Bitmap>,
        bitmap: Bitmap,
    ) {
        emitter.onSuccess(bitmap)
    }
}
