/*
 * Turns the first input bitmap into a stylised portrait through a chain of RxJava Singles. Two
 * branches start from the same bitmap. One merges the FastImage pipeline output, brightened by a
 * FilterEffect, with the result of BitmapUtil.detectObject. The other renders a high-contrast copy
 * through the bound GPUImageView and captures it. The first result gets a white border and is
 * overlaid with the second, and the overlay then goes through BitmapUtil.detectFace. The stages
 * read state set earlier, so prepare, attachToPipeline and both view binders must run before
 * applyFilter; a missing view or pipeline ends in onFail.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter as ContrastEffect
import effects.FilterEffect
import effects.ImageEffect
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import app.filter.ViewFilter
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding
import project.android.imageprocessing.EditPipeline

class NaturalPreset : BaseFilter(10008), BitmapProcessor, EffectProcessor, ViewFilter {

    /**
     * Passed to BitmapUtil.detectObject and stays null until prepare is called.
     */
    private var context: Context? = null

    /**
     * Needed by renderPipeline; while it is null, that branch fails with an IllegalStateException.
     */
    private var pipeline: EditPipeline? = null

    /**
     * Handed unchanged to BitmapUtil.detectObject with the input bitmap, even when it is null.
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

    override fun bindGpuImageView(view: GPUImageView) {
        setGpuImageView(view)
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setFastImageView(view)
    }

    override fun getName(): String = "Natural"

    /**
     * Only iBitmap.first() is used. An empty list throws NoSuchElementException from this method
     * before anything is subscribed, so onFail is not called in that case.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val createBitmapFilter = createCartoonBitmap(iBitmap.first())
        val createBitmapBgFilter = renderOriginal(iBitmap.first())

        // Zip waits for both branches and fails if either one fails. ObjectBackgroundZipper puts
        // the cartoon result first and the contrast capture second, which is why backgroundStage
        // receives it.second as the origin and it.first as the detect bitmap.
        val composable = Single.zip(
            createBitmapFilter,
            createBitmapBgFilter,
            ObjectBackgroundZipper
        )
            .flatMap { backgroundStage(it.second, it.first) }
            .flatMap { faceStage(it, 100) }

        // The disposable goes into the caller's CompositeDisposable, so disposing that cancels the
        // chain. The error handler drops the throwable and only calls onFail.
        subscription.add(
            applySchedulers(composable)
                .subscribe({ bitmap -> onSuccess.invoke(bitmap) },
                    {
                        onFail.invoke()
                    })
        )
    }

    private fun renderOriginal(bitmap: Bitmap): Single<Bitmap> {
        return Single.create { emitter -> renderPreview(bitmap, emitter) }
    }

    private fun renderPreview(bitmap: Bitmap, emitter: SingleEmitter<Bitmap>) {
        val binding = gpuImageView()
        if (binding != null) {
            // GPUImage's contrast filter leaves the image unchanged at 1f, so 2f gives a strongly
            // higher contrast.
            val emitterGpu = ContrastEffect().apply { this.setContrast(2f) }
            binding.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            binding.setImage(bitmap)
            binding.setFilter(emitterGpu)
            binding.requestRender()
            // Give the view time to render before reading the result back.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // capture reads back whatever the view shows when the delayed callback runs on
                    // the main thread, 200 ms after requestRender.
                    renderFilterBgImpl(emitter, binding)
                },
                200
            )
        } else {
            emitter.onError(IllegalStateException("Please set view first!!!"))
        }
    }

    private fun createFilteredBitmap(
        bitmap1: Bitmap,
        bitmap2: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter -> emitMergedBitmap(bitmap1, bitmap2, emitter) }
    }

    private fun emitMergedBitmap(
        bitmap1: Bitmap,
        bitmap2: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        // mergeBitmap receives the pipeline output first and the detectObject result second,
        // passed through by mergeFilterDetect.
        emitter.onSuccess(BitmapUtil.mergeBitmap(bitmap1, bitmap2))
    }

    private fun renderFilterBgImpl(emitter: SingleEmitter<Bitmap>, binding: GPUImageView) {
        emitter.onSuccess(binding.capture())
    }

    private fun createCartoonBitmap(
        bitmap: Bitmap
    ): Single<Bitmap> {

        // Called eagerly while applyFilter runs, using context and bitmapMark as they are at that
        // moment.
        val bitmapDiff = BitmapUtil.detectObject(context, bitmap, bitmapMark)
        val createBitmapPipeline = pipelineObservable(bitmap)

        val zipper = Single.zip(
            bitmapDiff,
            createBitmapPipeline,
            DetectFilterZipper
        )
        // Destructuring follows DetectFilterZipper's order (detectObject result, pipeline result).
        // The pair is swapped when passed on, so the pipeline bitmap becomes the first argument to
        // mergeBitmap.
        return zipper.flatMap { (bitmapDiff1, bitmapPipeline1) ->
            mergeFilterDetect(bitmapPipeline1, bitmapDiff1)
        }
    }

    private fun mergeFilterDetect(
        bitmap1: Bitmap,
        bitmap2: Bitmap
    ) = createFilteredBitmap(bitmap1, bitmap2)

    private fun pipelineObservable(bitmap: Bitmap): Single<Bitmap> {
        return Single.create { emitter -> renderPipeline(bitmap, emitter) }
    }

    private fun renderPipeline(bitmap: Bitmap, emitter: SingleEmitter<Bitmap>) {
        val binding = fastImageView()
        if (binding != null) {
            // Both the fast view and the pipeline must be set; if either is missing, the same
            // IllegalStateException message is emitted.
            this.pipeline?.let { pipeline ->
                val pipelineBinding = PipelineBinding(pipeline)
                // The source feeds pipelineBinding directly, and the effect filter below also
                // targets pipelineBinding.
                val smoothBinding = FilterInput(binding, bitmap)
                smoothBinding.addTarget(pipelineBinding)

                val ie = FilterEffect(binding.context)
                ie.filter().setParameter(ImageEffect.brightnessKey, 7f)
                ie.filter().addTarget(pipelineBinding)
                pipeline.addRootInput(smoothBinding)

                // Give the view time to render before applying the effect.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        renderEffectImpl(pipeline, smoothBinding, ie, binding, emitter)
                    },
                    200
                )
            } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
        } else {
            emitter.onError(IllegalStateException("Please set view first!!!"))
        }
    }

    private fun renderEffectImpl(
        pipeline: EditPipeline,
        smoothBinding: FilterInput,
        ie: FilterEffect,
        binding: FastImageProcessingView,
        emitter: SingleEmitter<Bitmap>
    ) {
        // Rendering is paused while the graph is rewired so the source can feed the effect filter.
        // removeTarget runs before addTarget so the effect filter is not added twice if it was
        // already a target.
        pipeline.pauseRendering()
        smoothBinding.removeTarget(ie.filter())
        pipeline.addFilter(ie.filter())
        smoothBinding.addTarget(ie.filter())
        pipeline.startRendering()
        // The bitmap from the callback becomes the Single's value; the view's requestRender is
        // called only after this request is registered.
        pipeline.requestBitmap { bitmapPipeline ->
            emitPipelineResult(emitter, bitmapPipeline)
        }
        binding.requestRender()
    }

    private fun emitPipelineResult(emitter: SingleEmitter<Bitmap>, bitmapPipeline: Bitmap) {
        emitter.onSuccess(bitmapPipeline)
    }

    private fun createBitmapFace(
        bitmap: Bitmap,
        space: Int
    ): Single<Bitmap> {
        return Single.create { emitter -> emitFaceBitmap(bitmap, space, emitter) }
    }

    private fun emitFaceBitmap(
        bitmap: Bitmap,
        space: Int,
        emitter: SingleEmitter<Bitmap>
    ) {
        // space is 100 when called from faceStage. The failure callback emits an
        // IllegalStateException with no cause, so onFail cannot tell it apart from other failures.
        BitmapUtil.detectFace(
            bitmap, space, { bitmapFace ->
                emitter.onSuccess(bitmapFace)
            },
            {
                emitter.onError(IllegalStateException())
            }
        )
    }

    private fun faceStage(bitmap: Bitmap, space: Int) = createBitmapFace(bitmap, space)

    /**
     * The arguments swap here, so the detect bitmap becomes the first parameter of
     * createBackgroundBlend.
     */
    private fun backgroundStage(
        bitmapOrigin: Bitmap,
        bitmapDetect: Bitmap
    ) = createBackgroundBlend(bitmapDetect, bitmapOrigin)

    private fun createBackgroundBlend(
        bitmap1: Bitmap,
        bitmap2: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter -> emitBlendedBackground(bitmap1, bitmap2, emitter) }
    }

    private fun emitBlendedBackground(
        bitmapDetect: Bitmap,
        bitmapOrigin: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        // The detect bitmap gets a 5f white border first, and BitmapUtil.overlay then receives it
        // with the contrast capture as its second argument.
        emitter.onSuccess(BitmapUtil.overlay(BitmapUtil.addBorder(bitmapDetect, Color.WHITE, 5f), bitmapOrigin))
    }

    /**
     * Pairs the values in argument order, so first holds the detectObject output and second the
     * pipeline output.
     */
    private object DetectFilterZipper : BiFunction<
        Bitmap,
        Bitmap,
        Pair<Bitmap, Bitmap>> {
        override fun apply(
            t1: Bitmap,
            t2: Bitmap
        ): Pair<Bitmap, Bitmap> {
            return Pair(t1, t2)
        }
    }

    /**
     * Pairs the values in argument order, here the cartoon result first and the contrast capture
     * second.
     */
    private object ObjectBackgroundZipper : BiFunction<
        Bitmap,
        Bitmap,
        Pair<Bitmap, Bitmap>> {
        override fun apply(
            t1: Bitmap,
            t2: Bitmap
        ): Pair<Bitmap, Bitmap> {
            return Pair(t1, t2)
        }
    }
}
