/*
 * Applies a brightness and contrast effect to the first input bitmap through an edit pipeline,
 * then detects, crops and downscales the face. A lazy Single wraps the rendering, and flatMap
 * chains the later steps, ending in onSuccess or onFail. attachToPipeline and bindFastImageView
 * must run before applyFilter, or rendering throws and the chain fails.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import effects.ImageEffect
import effects.TertiaryEffect
import app.filter.BaseFilter
import app.filter.EffectProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import project.android.imageprocessing.output.PipelineBinding
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.input.FilterInput

class ToonMeGrungyPreset(
) : BaseFilter(10003), EffectProcessor {

    /**
     * Set only by attachToPipeline; every use is a ?. call, skipped while it is null.
     */
    private var pipeline: EditPipeline? = null

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setProcessingView(view)
    }

    override fun getName(): String = "Toon Me Grungy"

    /* --------------------------------------------------------
        Render pipeline logic
       -------------------------------------------------------- */
    private fun runToonEffect(bitmap: Bitmap, e: SingleEmitter<Bitmap>) {
        // Thrown inside Single.create, so RxJava turns it into an error and onFail runs.
        val view = getProcessingView()
            ?: throw IllegalStateException("Please set view first!!!")

        val effect = TertiaryEffect(view.context).apply {
            getFilter().setParameter(ImageEffect.brightnessKey, 2F)
            getFilter().setParameter(ImageEffect.contrastKey, 3F)
        }

        val binding = PipelineBinding(pipeline)

        val input = FilterInput(view, bitmap).also {
            it.addTarget(binding)
            effect.getFilter().connectTo(binding)
            pipeline?.addRootInput(it)
        }

        // Render on the main thread after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 200 ms later on the main looper, after the input is registered as CompositeDisposable root input.
            renderAndCapture(effect, input, view, e)
        }, 200)
    }

    private fun renderAndCapture(
        effect: TertiaryEffect,
        input: FilterInput,
        view: FastImageProcessingView,
        e: SingleEmitter<Bitmap>
    ) {
        // After the delay the filter joins the pipeline and the input starts feeding it.
        pipeline?.addFilter(effect.getFilter())
        input.addTarget(effect.getFilter())

        pipeline?.startRendering()

        // The capture callback is registered before requestRender asks the view for a frame, and
        // it completes the Single with the captured bitmap.
        pipeline?.captureBitmap { bitmap ->
            emitResult(e, bitmap)
        }

        view.requestRender()
    }

    private fun emitResult(e: SingleEmitter<Bitmap>, bitmap: Bitmap) {
        e.onSuccess(bitmap)
    }

    private fun createResultSingle(bitmap: Bitmap): Single<Bitmap> {
        // Nothing runs until subscription, and each subscription builds a new effect, binding and
        // input.
        return Single.create { emitter -> runToonEffect(bitmap, emitter) }
    }

    /**
     * iBitmap must be non-empty: first() throws before any Single exists, so that error bypasses
     * onFail.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // Apply the effect to the first bitmap, then detect and crop the face
        val result =  createResultSingle(iBitmap.first())
            .flatMap(FaceDetectionMapper::detectFaces)
            .flatMap(FaceRegionExtractor::extractFaceRegion)
            .flatMap(DownscaleMapper::downscale)

        // Adding the subscription to the caller's CompositeDisposable lets the caller dispose it,
        // and an error from any step reaches ErrorConsumer.
        subscription.add(
            applySchedulers(
                result
            ).subscribe(
                SuccessConsumer(onSuccess)::handleSuccess,
                ErrorConsumer(onFail)::handleError
            )
        )
    }

}
