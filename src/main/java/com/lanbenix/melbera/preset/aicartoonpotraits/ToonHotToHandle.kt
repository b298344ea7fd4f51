/*
 * Turns the first input bitmap into a cartoon-style composite. Call prepare, attachToPipeline and
 * bindFastImageView before applyFilter; setBitmapMark can supply the mark bitmap. applyFilter zips
 * the marked bitmap with a GPU render of the same input, merges the two, and overlays the merge on
 * the original image. The render result comes back through the pipeline's result callback, and the
 * final bitmap is reported through onSuccess or onFail.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.melbera.extension.toObservable
import com.lanbenix.melbera.util.BitmapUtil
import effects.TertiaryEffect
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.input.FilterInput
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView
import io.reactivex.rxjava3.functions.BiFunction

class ToonHotToHandle : BaseFilter(10005), EffectProcessor, BitmapProcessor {

    /**
     * Set by attachToPipeline; applyCartoonEffect only builds the render graph when this is
     * non-null.
     */
    private var pipeline: EditPipeline? = null
    private var appContext: Context? = null
    /**
     * May stay null; it is passed as is to BitmapUtil.applyBitmapMark.
     */
    private var bitmapMark: Bitmap? = null

    override fun getName(): String {
        return "Toon Hot To Handle"
    }

    override fun prepare(context: Context) {
        this.appContext = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        this.processingView = view
    }

    /**
     * Uses only the first bitmap of iBitmap. That call happens while the chain is built, so an
     * empty list throws here instead of reaching onFail.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // Zip the marked bitmap with the cartoon render, merge them, then blend onto the original.
        val bothTertiaryEffectcurveCloneBitmap =
            Single.zip(
                BitmapUtil.applyBitmapMark(appContext, iBitmap.first(), bitmapMark),
                applyCartoonEffect(iBitmap.first()),
                BiFunction { bitmapDetect, bitmapCartoonFilter ->
                    return@BiFunction arrayListOf(bitmapDetect, bitmapCartoonFilter)
                }
            )
                .flatMap { llBitmap ->
                    combineBitmaps(llBitmap[0], llBitmap[1])
                }
                .flatMap { bitmap ->
                    blendWithBackground(bitmap, iBitmap.first())
                }

        // Adding the disposable to subscription lets the caller cancel delivery. Any error from
        // any stage, including a missing view, ends in onFail, and the throwable is dropped.
        subscription.add(
            bothTertiaryEffectcurveCloneBitmap.toObservable()
                .subscribe(
                    { bitmap ->
                    onSuccess(bitmap)
                }, {
                    onFail()
                })
        )
    }

    private fun applyCartoonEffect(bitmapOrigin: Bitmap): Single<Bitmap> {
        // The Single fails at once when processingView is null. Otherwise it finishes only when
        // the pipeline reports a result.
        return Single.create { emitter ->
            processingView?.let { view ->
                val tertiaryEffect = TertiaryEffect(view.context)

                pipeline?.let { pipeline ->
                    val pipelineBinding = PipelineBinding(pipeline)
                    val filterInput = FilterInput(view, bitmapOrigin)
                    filterInput.bind(pipelineBinding)

                    tertiaryEffect.filter.bind(pipelineBinding)
                    pipeline.addInput(filterInput)

                    // Attach the effect filter and render on the main thread after 200 ms.
                    Handler(Looper.getMainLooper()).postDelayed({
                        pipeline.addFilter(tertiaryEffect.filter)
                        filterInput.bind(tertiaryEffect.filter)

                        pipeline.run()
                        pipeline.setOnResult {
                            // The Single takes only the first value, so later pipeline results
                            // after this emission have no effect.
                            emitter.onSuccess(it)
                        }
                        view.requestRender()
                    }, 200)
                }
            } ?: emitter.onError(
                IllegalStateException("Please set view first!!!")
            )
        }
    }

    /**
     * The arguments are passed to mergeBitmaps in reverse order, render first and marked bitmap
     * second. Swapping them would change the merged result.
     */
    private fun combineBitmaps(bitmapDetect: Bitmap, bitmapFilter: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            emitter.onSuccess(
                BitmapUtil.mergeBitmaps(
                    bitmapFilter,
                    bitmapDetect,
                )
            )
        }
    }

    /**
     * bitmapDetect receives the merged bitmap from combineBitmaps, and background receives the
     * original first input.
     */
    private fun blendWithBackground(
        bitmapDetect: Bitmap,
        background: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter ->
            emitter.onSuccess(
                BitmapUtil.overlayOnBackground(
                    bitmapDetect,
                    background,
                )
            )
        }
    }
}
