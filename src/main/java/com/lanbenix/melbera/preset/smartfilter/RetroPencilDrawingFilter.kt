/*
 * Builds a pencil-sketch image from the first input bitmap by running two branches at once and
 * merging them. One branch pairs object detection with an EditPipeline render whose saturation is
 * set to 0, then masks that render with the detection result; the other renders a PencilFilter of
 * strength 0.8 on a GPUImageView and captures it. BitmapUtil.mergeWithBackground combines the two
 * results, which then go to the success or failure callback. prepare, attachToPipeline,
 * setBitmapMark and both view bindings store state the branches read, so they must run before
 * applyFilter.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effects.ImageEffect
import effects.SecondaryEffect
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import app.filter.ViewFilter
import app.shader.PencilFilter
import project.android.imageprocessing.input.FilterInput
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView

class RetroPencilDrawingFilter :
    BaseFilter(80056), EffectProcessor, BitmapProcessor, ViewFilter {

    /**
     * Null until prepare runs; passed to BitmapUtil.detectObject on each applyFilter call.
     */
    private var context: Context? = null
    /**
     * Set by attachToPipeline; runPipeline only builds and renders the graph when this is
     * non-null.
     */
    private var mPipeline: EditPipeline? = null
    /**
     * Optional mask from setBitmapMark, forwarded to object detection even when null.
     */
    private var bitmapMask: Bitmap? = null

    override fun getName(): String = "Retro Pencil Drawing"

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        mPipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setProcessingView(view)
    }

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // zip subscribes to both branches and waits for both, so an error in either ends in
        // FailureConsumer. Index 0 holds the masked pipeline output and index 1 the pencil render.
        // Only iBitmap.first() is used, and an empty list throws NoSuchElementException before
        // anything is subscribed.
        val observable: Single<Bitmap> = Single.zip<Bitmap, Bitmap, ArrayList<Bitmap>>(
            this.filterWithPipeline(iBitmap.first()),
            this.renderGpuFilter(iBitmap.first()),
            ObjectBackgroundPairZipper.INSTANCE
        ).flatMap {
            observeBackground(this, it[0], it[1])
        }
        // Adding the disposable to the caller's composite lets the caller cancel pending delivery
        // by disposing or clearing it.
        subscription.add(
            observable.applySchedulers().subscribe(
                SuccessConsumer(onSuccess),
                FailureConsumer(onFail)
            )
        )
    }

    private fun filterWithPipeline(bitmap: Bitmap): Single<Bitmap> {
        return Single.zip<Bitmap, Bitmap, ArrayList<Bitmap>>(
            BitmapUtil.detectObject(context, bitmap, bitmapMask),
            this.createPipelineObservable(bitmap),
            DetectCartoonPairZipper.INSTANCE
        ).flatMap {
            // The order is swapped here: the pipeline render (it[1]) becomes the image to mask,
            // and the detection result (it[0]) becomes the bitmapDetect argument.
            observeFilter(this, it[1], it[0])
        }
    }

    /**
     * Single.create is lazy, so the pipeline is only wired up when zip subscribes, not when this
     * method returns.
     */
    private fun createPipelineObservable(bitmap: Bitmap): Single<Bitmap> =
        Single.create { emitter ->
            runPipeline(this, bitmap, emitter)
        }

    private fun renderGpuFilter(bitmap: Bitmap): Single<Bitmap> =
        Single.create {
            renderGpuImage(this, bitmap, it)
        }

    private fun blendBackground(
        oBitmap: Bitmap,
        background: Bitmap
    ): Single<Bitmap> {
        return Single.create {
            emitBackgroundResult(oBitmap, background, it)
        }
    }

    private companion object {
        fun createFilterObservable(
            filter: RetroPencilDrawingFilter,
            bitmapFilter: Bitmap,
            bitmapDetect: Bitmap
        ): Single<Bitmap> {
            return Single.create {
                emitFilterResult(bitmapFilter, bitmapDetect, it)
            }
        }

        fun observeFilter(
            filter: RetroPencilDrawingFilter,
            bitmapFilter: Bitmap,
            bitmapDetect: Bitmap
        ) = createFilterObservable(filter, bitmapFilter, bitmapDetect)

        fun observeBackground(
            filter: RetroPencilDrawingFilter,
            oBitmap: Bitmap,
            background: Bitmap
        ) = filter.blendBackground(oBitmap, background)

        fun emitFilterResult(
            bitmapFilter: Bitmap,
            bitmapDetect: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            emitter.onSuccess(BitmapUtil.applyDetectMask(bitmapFilter, bitmapDetect))
        }

        fun emitBackgroundResult(
            oBitmap: Bitmap,
            background: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            emitter.onSuccess(BitmapUtil.mergeWithBackground(oBitmap, background, 4))
        }

        fun runPipeline(
            filter: RetroPencilDrawingFilter,
            bitmap: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            // The view comes from bindFastImageView; without it the Single fails at once with
            // IllegalStateException.
            filter.getProcessingView()?.let { view ->
                val secondaryEffect = SecondaryEffect(view.context).apply {
                    getFilter().setParameter(ImageEffect.SATURATION, 0f)
                }
                filter.mPipeline?.run {
                    val filterBinding = PipelineBinding(this)
                    val filterInput = FilterInput(view, bitmap)
                    // Both the input and the effect filter target the same PipelineBinding before
                    // the input is added to the pipeline.
                    filterInput.addTarget(filterBinding)
                    secondaryEffect.getFilter().addTarget(filterBinding)
                    addInput(filterInput)

                    // Give the view time to set up before rendering the effect.
                    Handler(Looper.getMainLooper()).postDelayed({
                        // postDelayed runs the render on the main thread about 200 ms later,
                        // whatever thread subscribed.
                        renderPipeline(this, filterInput, secondaryEffect, view, emitter)
                    }, 200)
                }
            } ?: run {
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }

        fun renderPipeline(
            pipeline: EditPipeline,
            filterInput: FilterInput,
            secondaryEffect: SecondaryEffect,
            view: FastImageProcessingView,
            emitter: SingleEmitter<Bitmap>
        ) {
            // Rendering is paused while the graph changes, then restarted; removing the effect
            // from the input first keeps it from being targeted twice if it was already linked.
            pipeline.pauseRendering()
            filterInput.removeTarget(secondaryEffect.getFilter())
            pipeline.addFilter(secondaryEffect.getFilter())
            filterInput.addTarget(secondaryEffect.getFilter())
            pipeline.startRendering()
            // The capture callback is registered before requestRender so the frame requested here
            // can reach the emitter.
            pipeline.captureBitmap { bitmap ->
                emitBitmap(emitter, bitmap)
            }
            view.requestRender()
        }

        fun emitBitmap(
            emitter: SingleEmitter<Bitmap>,
            bitmap: Bitmap
        ) {
            emitter.onSuccess(bitmap)
        }

        fun renderGpuImage(
            filter: RetroPencilDrawingFilter,
            bitmap: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            // The view comes from bindGpuImageView; if it is unset, the Single errors instead of
            // rendering.
            filter.getGpuImageView()?.let { view ->
                val pencilFilter = PencilFilter().apply {
                    setStrength(0.8F)
                }
                // CENTER_INSIDE fits the whole bitmap in the view without cropping, so the
                // captured frame holds the full image.
                view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                view.setImage(bitmap)
                view.setFilter(pencilFilter)
                view.requestRender()

                // Give the view time to draw the filtered image before capturing it.
                Handler(Looper.getMainLooper()).postDelayed({
                    emitGpuResult(emitter, view)
                }, 200)
            } ?: run {
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }

        fun emitGpuResult(
            emitter: SingleEmitter<Bitmap>,
            view: GPUImageView
        ) {
            // The emitted bitmap is read back from the view rather than from the input, so it
            // carries the PencilFilter output.
            emitter.onSuccess(view.capture())
        }

    }
}
