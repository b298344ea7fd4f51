/*
 * Builds an effect image by running the first input bitmap through a render pipeline and combining
 * it with a detection bitmap. applyFilter zips two asynchronous Singles: BitmapUtil's detection
 * bitmap built from the input and the mark, and a pipeline capture of the input rendered through
 * an EffectRenderer with brightness 7. It then masks the captured image with the detection bitmap
 * and merges that over the original. The pipeline, context, mark and processing view come from
 * attachToPipeline, prepare, setBitmapMark and bindFastImageView, and are read during applyFilter.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import project.android.imageprocessing.output.PipelineBinding
import effects.EffectRenderer
import effects.ImageEffect
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.FastImageProcessingView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline

class CartoonSmartFilter :
    BaseFilter(80007), EffectProcessor, BitmapProcessor {
    override fun getName(): String {
        return "Looking All Cartoon"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // An empty list makes first() throw here, before any Single exists, so the exception
        // reaches the caller instead of onFail.
        val bitmapCombine: Single<Bitmap> =
            BitmapUtil.createDetectBitmap(context, iBitmap.first(), bitmapMark)
        val effectDetect: Single<Bitmap> = createDetectObservable(iBitmap.first())
        // Pair the detect result with the cartoon-filtered image, then compose them over the original
        val bitmapCartoonFilter: Single<Bitmap> = Single.zip(
            bitmapCombine,
            effectDetect
        ) { bitmapDetect: Bitmap, bitmapCartoonFilter: Bitmap -> bitmapDetect to bitmapCartoonFilter }
            .flatMap { p -> composeAsync(p.first, p.second, iBitmap.first()) }

        // Any error from the detection, the pipeline capture or the compose step is reduced to
        // onFail() with the Throwable dropped; disposing the shared CompositeDisposable cancels
        // the whole chain.
        subscription.add(
            bitmapCartoonFilter.applySchedulers()
                .subscribe({ result: Bitmap -> onSuccess(result) },
                    { it: Throwable ->
                        onFail()
                    })
        )
    }

    private fun createDetectObservable(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.create { e: SingleEmitter<Bitmap> ->
            val v = getProcessingView()
            // A missing view and a missing pipeline both end the Single with the same
            // IllegalStateException.
            if (v == null) {
                e.onError(IllegalStateException("Please set view first!!!"))
                return@create
            }
            val rendererFilter = EffectRenderer(v.context)
            rendererFilter.getFilter().setValue(ImageEffect.brightnessKey, 7.0f)
            val pipeline = mPipeline ?: let {
                e.onError(IllegalStateException("Please set view first!!!"))
                return@create
            }
            // The binding is fed by both the raw input and the renderer's filter output.
            val pipelineBinding = PipelineBinding(pipeline)
            val input = FilterInput(v, bitmapOrigin)
            input.addTarget(pipelineBinding)
            rendererFilter.getFilter().addTarget(pipelineBinding)
            pipeline.addInput(input)
            // The filter hookup and rendering are posted to the main thread 200 ms later; the
            // Single succeeds only when captureBitmap calls back, so with no capture it never
            // completes.
            Handler(Looper.getMainLooper()).postDelayed({
                pipeline.addFilter(rendererFilter.getFilter())
                input.addTarget(rendererFilter.getFilter())
                pipeline.startRendering()
                pipeline.captureBitmap { bitmapDetect ->
                    e.onSuccess(bitmapDetect)
                }
                v.requestRender()
            }, 200)
        }
    }

    private fun composeAsync(
        bitmapDetect: Bitmap,
        bitmapFilter: Bitmap,
        background: Bitmap,
    ): Single<Bitmap> {
        // Masking and merging run on whichever thread subscribes, which here follows the
        // schedulers set by applySchedulers in applyFilter.
        return Single.create { e ->
            e.onSuccess(
                BitmapUtil.mergeWithBackground(
                    BitmapUtil.maskBitmap(bitmapFilter, bitmapDetect),
                    background
                )
            )
        }
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    private var mPipeline: EditPipeline? = null
    override fun attachToPipeline(pipeline: EditPipeline) {
        mPipeline = pipeline
    }

    private var context: Context? = null
    private var bitmapMark: Bitmap? = null
    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setProcessingView(view)
    }
}
