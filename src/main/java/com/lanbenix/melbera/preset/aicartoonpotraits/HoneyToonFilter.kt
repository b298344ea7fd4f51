/*
 * Turns the first input bitmap into a cartoon-style image by running a masked copy and a
 * texture-filtered render in parallel, then merging them and laying the result over the original.
 * The host must call prepare, attachToPipeline, setBitmapMark and bindFastImageView before
 * applyFilter, because the mask and render steps read the context, mask, pipeline and view those
 * calls store. applyFilter zips the two branches, combines them, overlays the original, and
 * reports through the nested consumers. Its work is tracked by the caller's CompositeDisposable.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.asSafeObservable
import com.lanbenix.melbera.util.BitmapUtil
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding
import effects.ImageEffect
import effects.SketchTextureFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import project.android.imageprocessing.FastImageProcessingView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline

class HoneyToonFilter : BaseFilter(10002), EffectProcessor, BitmapProcessor {
    /**
     * Null until attachToPipeline runs; rendering then fails with IllegalStateException instead of
     * producing output.
     */
    private var pipeline: EditPipeline? = null
    /**
     * Passed unchanged to BitmapUtil.applyMask, so it is still null there if prepare was never
     * called.
     */
    private var context: Context? = null
    private var maskBitmap: Bitmap? = null

    override fun getName(): String = "Honey Toon"

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        maskBitmap = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        super.bindView(view)
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // iBitmap.first() is evaluated while the chain is built, so an empty list throws
        // NoSuchElementException here rather than reaching onFail. Only the first bitmap is used.
        val disposable = Single
            .zip(
                BitmapUtil.applyMask(context, iBitmap.first(), maskBitmap),
                createRenderObservable(iBitmap.first()),
                BitmapPairCombiner
            )
            .flatMap { combineBitmaps(it.first, it.second) }
            .flatMap { blendWithBackground(it, iBitmap.first()) }.asSafeObservable()
            .subscribe(OnSuccessBitmapConsumer(onSuccess), OnFailSubscribeConsumer(onFail))
        // Adding the disposable lets the caller cancel the whole chain by clearing its
        // CompositeDisposable.
        subscription.add(disposable)
    }

    // Renders bitmapOrigin with the texture effect through the pipeline; fails when no view or pipeline is set.
    private fun createRenderObservable(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            val v = getProcessingView() ?: run {
                emitter.onError(IllegalStateException("Please set view first!!!"))
                return@create
            }
            val textureFilter: SketchTextureFilter =
                SketchTextureFilter(v.context).apply {
                    // Fixed effect settings: brightness 4 and saturation 18 on every run.
                    effect().setFloat(ImageEffect.brightnessKey, 4f)
                    effect().setFloat(ImageEffect.saturationKey, 18f)
                }

            pipeline?.apply {
                val binding = PipelineBinding(this)
                val input = FilterInput(v, bitmapOrigin)
                input.attach(binding)
                textureFilter.effect().attach(binding)
                addInput(input)
                // The input is first bound to the pipeline binding, and only after the 200 ms
                // delay on the main looper is it rewired to the texture effect and the pipeline
                // started.
                Handler(Looper.getMainLooper()).postDelayed({
                    setEffect(textureFilter.effect())
                    input.attach(textureFilter.effect())
                    start()
                    // The output callback completes the Single. A Single delivers only its first
                    // terminal event, so any later output frames are ignored.
                    setOutput { bitmap ->
                        emitResult(emitter, bitmap)
                    }
                    v.requestRender()
                }, 200)

            } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
        }
    }

    private fun emitResult(emitter: SingleEmitter<Bitmap>, result: Bitmap) {
        emitter.onSuccess(result)
    }

    private fun combineBitmaps(
        bitmapDetect: Bitmap,
        bitmapFilter: Bitmap
    ): Single<Bitmap> {
        // The masked bitmap arrives as bitmapDetect and the rendered one as bitmapFilter, and
        // BitmapUtil.combine receives the rendered bitmap first.
        return Single.create { emitter ->
            emitter.onSuccess(BitmapUtil.combine(bitmapFilter, bitmapDetect))
        }
    }

    private fun blendWithBackground(
        bitmapDetect: Bitmap,
        background: Bitmap
    ): Single<Bitmap> {
        // Overlays the combined image with the original first input bitmap, which is passed in as
        // background.
        return Single.create { emitter ->
            emitter.onSuccess(
                BitmapUtil.overlay(
                    bitmapDetect,
                    background
                )
            )
        }
    }

    /**
     * Keeps zip order: first is the masked bitmap, second is the rendered one, matching
     * combineBitmaps' parameters.
     */
    private object BitmapPairCombiner : BiFunction<Bitmap, Bitmap, Pair<Bitmap, Bitmap>> {
        override fun apply(t1: Bitmap, t2: Bitmap): Pair<Bitmap, Bitmap> =
            Pair(t1, t2)
    }

    private class OnFailErrorConsumer<T : Any> (
        private val onFail: () -> Unit,
    ) : Consumer<T> {

        private fun invokeOnFail(it: Throwable) {
            onFail.invoke()
        }
        @Suppress("unchecked_cast") override fun accept(t: T) =
            invokeOnFail(t as Throwable)
    }

    private class OnSuccessBitmapConsumer<T : Any> (
        private val onSuccess: (Bitmap) -> Unit,
    ) : Consumer<T> {

        private fun invokeOnSuccess(result: Bitmap) {
            onSuccess.invoke(result)
        }
        /**
         * The unchecked cast throws ClassCastException if the stream emits anything other than a
         * Bitmap.
         */
        @Suppress("unchecked_cast") override fun accept(t: T) =
            invokeOnSuccess(t as Bitmap)
    }

    private class OnFailSubscribeConsumer<T : Any> (
        private val onFail: () -> Unit,
    ) : Consumer<T> {

        private fun invokeOnFail(it: Throwable) {
            onFail.invoke()
        }
        /**
         * The Throwable is discarded, so onFail gets no detail about which step failed.
         */
        @Suppress("unchecked_cast") override fun accept(t: T) =
            invokeOnFail(t as Throwable)
    }
}
