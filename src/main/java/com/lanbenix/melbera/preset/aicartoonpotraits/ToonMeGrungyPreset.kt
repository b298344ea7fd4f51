package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import effect.ImageEffect
import effect.TertiaryEffect
import filter.BaseFilter
import filter.EffectProcessor
import io.reactivex.rxjava3.disposables.a
import oc.r0
import oc.t0
import output.PipelineBinding
import processing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView
import source.FilterInput

class ToonMeGrungyPreset(
) : BaseFilter(10003), EffectProcessor {

    private var pipeline: EditPipeline? = null

    override fun setPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun attachView(view: FastImageProcessingView) {
        setProcessingView(view)
    }

    override fun getFilterName(): String = "Toon Me Grungy"

    /* --------------------------------------------------------
        Render pipeline logic
       -------------------------------------------------------- */
    private fun runToonEffect(bitmap: Bitmap, e: t0<Bitmap>) {
        // attachView must be called before processBitmaps, or this throws IllegalStateException.
        val view = getProcessingView()
            ?: throw IllegalStateException("Please set view first!!!")

        val effect = TertiaryEffect(view.context).apply {
            getFilter().setParameter(ImageEffect.brightnessKey, 2F)
            getFilter().setParameter(ImageEffect.contrastKey, 3F)
        }

        // The binding is the capture target, fed by both the raw input and the effect's filter.
        val binding = PipelineBinding(pipeline)

        val input = FilterInput(view, bitmap).also {
            it.addTarget(binding)
            effect.getFilter().connectTo(binding)
            // If setPipeline was never called, every pipeline call here is skipped.
            pipeline?.addRootInput(it)
        }

        // Render on the main thread after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
            // Runs 200 ms later on the main looper, after the input is registered as a root input.
            renderAndCapture(effect, input, view, e)
        }, 200)
    }

    private fun renderAndCapture(
        effect: TertiaryEffect,
        input: FilterInput,
        view: FastImageProcessingView,
        e: t0<Bitmap>
    ) {
        // The filter is added and wired to the input before rendering starts and before the
        // capture is requested.
        pipeline?.addFilter(effect.getFilter())
        input.addTarget(effect.getFilter())

        pipeline?.startRendering()

        // The captured bitmap is the only value ever passed to e.
        pipeline?.captureBitmap { bitmap ->
            emitResult(e, bitmap)
        }

        view.requestRender()
    }

    private fun emitResult(e: t0<Bitmap>, bitmap: Bitmap) {
        e.onSuccess(bitmap)
    }

    private fun createResultSingle(bitmap: Bitmap): r0<Bitmap> {
        return r0.R { emitter -> runToonEffect(bitmap, emitter) }
    }

    /**
     * Only the first element of iBitmap is used; an empty list makes first() throw
     * NoSuchElementException before anything is subscribed.
     */
    override fun processBitmaps(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.processBitmaps(subscription, iBitmap, onSuccess, onFail)

        // Apply the effect to the first bitmap, then detect and crop the face
        val result =  createResultSingle(iBitmap.first())
            .r0(FaceDetectionMapper::detectFaces)
            .r0(FaceRegionExtractor::extractFaceRegion)
            .r0(DownscaleMapper::downscale)

        subscription.b(
            applySchedulers(
                result
            ).L1(
                SuccessConsumer(onSuccess)::handleSuccess,
                ErrorConsumer(onFail)::handleError
            )
        )
    }

}
