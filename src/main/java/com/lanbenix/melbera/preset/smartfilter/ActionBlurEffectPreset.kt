/*
 * Runs an effect over the first input bitmap through an edit pipeline, then merges the rendered
 * output with a detection pass over the original and returns the result through a callback. The
 * context, pipeline and view must all be set before applyFilter is called. A missing view or
 * pipeline throws straight away, while a missing context only throws once the render result
 * arrives. applyFilter wires the input and posts the rest to the main thread. There runPipeline
 * renders, onPipelineResult runs detection, and blendAndDeliver composites the final bitmap.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.melbera.util.BlendHelper
import com.lanbenix.melbera.util.BitmapUtil
import effects.FilterEffect
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView

class ActionBlurEffectPreset :
    BaseFilter(80002), EffectProcessor, BitmapProcessor {

    private var context: Context? = null
    private var mPipeline: EditPipeline? = null
    /**
     * May stay null; it is passed unchanged to BitmapUtil.detect along with the original bitmap.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.mPipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        bindView(view)
    }

    override fun getName(): String = "Action Blur Effect"

    // ---------------------------------------------------
    // RENDER PIPELINE
    // ---------------------------------------------------

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // Fails before any pipeline wiring if no view is available, so nothing is left
        // half-connected.
        val view = getProcessingView() ?: throw IllegalStateException("Please set view first!!!")
        val effect = FilterEffect(view.context)

        // With no pipeline attached, the elvis branch throws IllegalStateException instead of
        // calling onFail.
        mPipeline?.let { pl ->
            val binding = PipelineBinding(pl)

            // Only the first bitmap is used; an empty list throws IndexOutOfBoundsException here.
            val input = FilterInput(view, iBitmap[0]).apply {
                connect(binding)
            }

            effect.filter.connect(binding)
            pl.addInput(input)

            // Adding the filter and rendering are deferred to the main looper, so applyFilter
            // returns before any rendering starts.
            Handler(Looper.getMainLooper()).post {
                runPipeline(pl, effect, input, view, this, iBitmap, onSuccess, onFail)
            }
        } ?: throw IllegalStateException("Please set view first!!!")
    }

    companion object {

        private fun runPipeline(
            pipeline: EditPipeline,
            effect: FilterEffect,
            input: FilterInput,
            view: FastImageProcessingView,
            preset: ActionBlurEffectPreset,
            iBitmap: List<Bitmap>,
            onSuccess: (Bitmap) -> Unit,
            onFail: () -> Unit
        ) {
            pipeline.addFilter(effect.filter)
            input.connect(effect.filter)
            pipeline.prepare()

            // The result listener is registered before requestRender so the rendered frame reaches
            // onPipelineResult.
            pipeline.setOnResult { background ->
                onPipelineResult(preset, iBitmap, onSuccess, onFail, background)
            }

            view.requestRender()
        }

        private fun onPipelineResult(
            preset: ActionBlurEffectPreset,
            iBitmap: List<Bitmap>,
            onSuccess: (Bitmap) -> Unit,
            onFail: () -> Unit,
            background: Bitmap
        ) {
            // A missing context surfaces here as an exception inside the result callback, not
            // through onFail.
            val ctx = preset.context ?: throw IllegalStateException("Please set Context first!!!")

            // Only a detection failure is routed to onFail; success continues into blending with
            // the same first bitmap.
            BitmapUtil.detect(
                ctx,
                iBitmap.first(),
                preset.bitmapMask,
                { bitmapDetect ->
                    preset.blendAndDeliver(iBitmap.first(), bitmapDetect, background, onSuccess)
                },
                { onFail() }
            )
        }
    }

    // ---------------------------------------------------
    // OTHERS
    // ---------------------------------------------------

    private fun blendAndDeliver(
        bitmapOrigin: Bitmap,
        bitmapDetect: Bitmap,
        background: Bitmap,
        success: (Bitmap) -> Unit
    ) {
        val blendResult = BlendHelper.blend(bitmapOrigin, bitmapDetect, 4)
        // A null blend result throws NullPointerException rather than reaching onFail.
        val composite = BitmapUtil.composite(blendResult!!, background)
        success(composite)
    }
}
