package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import binding.PipelineBinding
import com.lanbenix.melbera.extension.toObservable
import com.lanbenix.melbera.util.BitmapUtil
import effect.TertiaryEffect
import filter.BaseFilter
import filter.BitmapProcessor
import filter.EffectProcessor
import input.FilterInput
import io.reactivex.rxjava3.disposables.a_2
import oc.r0_2
import pipeline.EditPipeline
import project.android.imageprocessing.FastImageProcessingView
import qc.c_2

/**
 * Cartoon preset with id 10005. It marks the first input, renders it through TertiaryEffect,
 * merges the two images and lays the result over the original.
 */
class ToonHotToHandle : BaseFilter(10005), EffectProcessor, BitmapProcessor {

    private var pipeline: EditPipeline? = null
    private var appContext: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun getName(): String {
        return "Toon Hot To Handle"
    }

    override fun setContext(context: Context) {
        this.appContext = context
    }

    override fun setPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    /**
     * A null mark is stored and passed on to applyBitmapMark as it is.
     */
    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun attachView(view: FastImageProcessingView) {
        this.view = view
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Only iBitmap.first() is used below. An empty list throws NoSuchElementException while
        // the chain is being built, before anything is subscribed.
        super.process(subscription, iBitmap, onSuccess, onFail)

        // Zip the marked bitmap with the cartoon render, merge them, then blend onto the original.
        val bothTertiaryEffectcurveCloneBitmap =
            r0_2.F2(
                BitmapUtil.applyBitmapMark(appContext, iBitmap.first(), bitmapMark),
                applyCartoonEffect(iBitmap.first()),
                c_2 { bitmapDetect, bitmapCartoonFilter ->
                    return@c_2 arrayListOf(bitmapDetect, bitmapCartoonFilter)
                }
            )
                .r0 { llBitmap ->
                    combineBitmaps(llBitmap[0], llBitmap[1])
                }
                .r0 { bitmap ->
                    blendWithBackground(bitmap, iBitmap.first())
                }

        subscription.b(
            bothTertiaryEffectcurveCloneBitmap.toObservable()
                .i0 {
                    onFail()
                }
                .L1(
                    { bitmap ->
                    onSuccess(bitmap)
                }, {
                    onFail()
                })
        )
    }

    private fun applyCartoonEffect(bitmapOrigin: Bitmap): r0_2<Bitmap> {
        // Fails with IllegalStateException when attachView has not been called. Otherwise the
        // result comes back through setOnResult inside a main-thread callback.
        return r0_2.R { emitter ->
            view?.let { view ->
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
     * Passes the cartoon render first and the marked bitmap second, the reverse of this method's
     * parameter order.
     */
    private fun combineBitmaps(bitmapDetect: Bitmap, bitmapFilter: Bitmap): r0_2<Bitmap> {
        return r0_2.R { emitter ->
            emitter.onSuccess(
                BitmapUtil.mergeBitmaps(
                    bitmapFilter,
                    bitmapDetect,
                )
            )
        }
    }

    /**
     * Here bitmapDetect holds the merged image, which is drawn over the untouched original.
     */
    private fun blendWithBackground(
        bitmapDetect: Bitmap,
        background: Bitmap
    ): r0_2<Bitmap> {
        return r0_2.R { emitter ->
            emitter.onSuccess(
                BitmapUtil.overlayOnBackground(
                    bitmapDetect,
                    background,
                )
            )
        }
    }
}
