/*
 * Runs the first input bitmap through a PrimaryEffect on an EditPipeline and reports the captured
 * frame through the onSuccess or onFail callbacks. attachToPipeline and bindFastImageView must
 * both be called before applyFilter. applyFilter connects the input and the effect output to a
 * PipelineBinding and registers the input. 200 ms later, on the main thread, it adds the effect to
 * the pipeline, starts rendering, requests the capture and then asks the view to render.
 */
package com.lanbenix.melbera.preset.christmasandnewyear

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import effects.PrimaryEffect
import io.reactivex.rxjava3.disposables.CompositeDisposable
import project.android.imageprocessing.output.PipelineBinding
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.FastImageProcessingView
import app.filter.BaseFilter
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline

class CartoonEffectPreset : BaseFilter(1), EffectProcessor {

    /**
     * Set only by attachToPipeline; while it is null, applyFilter throws.
     */
    private var mPipeline: EditPipeline? = null

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.mPipeline = pipeline
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        applyProcessingView(view)
    }

    override fun getName(): String = "Test Cartoon Effect"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // error() throws IllegalStateException when bindFastImageView has not supplied a
        // processing view.
        val view = currentProcessingView() ?: error("Please set view first!!!")

        val filter = PrimaryEffect(view.context)

        // The same message is reused here for a missing attachToPipeline call.
        val pipeline = mPipeline ?: error("Please set view first!!!")

        val binder = PipelineBinding(pipeline)
        // Only the first bitmap is used, and an empty list throws IndexOutOfBoundsException here.
        val input = FilterInput(view, iBitmap[0])
        input.addTarget(binder)
        // The input and the effect output both feed the same binder.
        filter.outputFilter().addTarget(binder)

        // bind image input
        pipeline.addInput(input)

        // applyFilter returns before this block runs, so neither callback has fired when it
        // returns.
        Handler(Looper.getMainLooper()).postDelayed({
            // attach the effect output to the pipeline and the input
            pipeline.addFilter(filter.outputFilter())

            input.addTarget(filter.outputFilter())

            // start processing
            pipeline.startRendering()

            pipeline.captureBitmap {
                // A null capture is reported through onFail.
                if (it == null) onFail.invoke() else onSuccess.invoke(it)
            }
            // The render is requested only after the capture callback is registered.
            view.requestRender()
        }, 200)
    }
}
