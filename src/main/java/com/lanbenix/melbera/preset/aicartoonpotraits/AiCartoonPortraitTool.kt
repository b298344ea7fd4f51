/*
 * Produces a stylized portrait from the first input bitmap by running it through two GPU image
 * effects and merging the results with a masked copy of the source. Callers set the tool up with
 * prepare, attachToPipeline, setBitmapMark and bindFastImageView before calling applyFilter, which
 * builds the shared pipeline input and effects and then chains RxJava Singles. Each effect renders
 * by resetting the pipeline input, posting to the main thread after a delay, attaching its filter
 * and waiting for the pipeline's result callback. The two list builders fix which bitmap sits at
 * which index between stages, and the callback classes pass the final bitmap or any error to the
 * caller's lambdas.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effects.BrightnessEffect
import effects.ColorAdjustEffect
import effects.ImageEffect
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.input.FilterInputBase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor

class AiCartoonPortraitTool : BaseFilter(10004), EffectProcessor,
    BitmapProcessor {

    /**
     * Set by attachToPipeline; when null, the safe calls in prepareAndRender and renderEffect skip
     * all pipeline work.
     */
    private var mPipeline: EditPipeline? = null
    private var mInput: FilterInputBase? = null
    /**
     * Read only when the source is masked in applyFilter.
     */
    private var context: Context? = null
    /**
     * Optional mask handed to BitmapUtil.applyMask; null is accepted here.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(editPipeline: EditPipeline) {
        this.mPipeline = editPipeline
    }

    override fun setBitmapMark(bitmapMask: Bitmap?) {
        this.bitmapMask = bitmapMask
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setView(view)
    }

    override fun getName() = "Tool It All"

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.process(compositeDisposable, iBitmap, onSuccess, onFail)

        // processingView belongs to the base class; when it is missing, this throws straight to
        // the caller instead of reaching onFail.
        val view = processingView ?: throw IllegalStateException("Please set Context first!!!")

        // One binding is shared by the input and both effect filters, so they all attach to the
        // same pipeline.
        val bindings = PipelineBinding(mPipeline)

        // iBitmap must not be empty, because first() throws NoSuchElementException. The input is
        // kept in mInput because each effect render sets it as the pipeline input again and adds
        // its filter to it.
        mInput = FilterInput(view, iBitmap.first()).apply { bindPipeline(bindings) }

        // Create image effects
        val effectAdjustColor =
            ColorAdjustEffect(view.context).apply {
                filter.setParam(ImageEffect.brightnessKey, 5.0f)
                filter.setParam(ImageEffect.saturationKey, 10.0f)
                filter.setParam(ImageEffect.contrastKey, 10.0f)
                filter.bindPipeline(bindings)
            }

        val effectBrightness =
            BrightnessEffect(view.context).apply {
                filter.setParam(ImageEffect.brightnessKey, 7.0f)
                filter.bindPipeline(bindings)
            }

        val maskedSource = BitmapUtil.applyMask(context, iBitmap.first(), bitmapMask)

        compositeDisposable.add(
            // Combine the masked source with the first effect's output, then blend it onto the second effect's output
            Single.zip(maskedSource, effectAsync(effectBrightness), BitmapPairToList)
                .flatMap {
                    Single.zip(
                        filterPairAsync(it[0], it[1]),
                        effectAsync(effectAdjustColor),
                        BitmapPairToOrderedList
                    )
                }
                .flatMap { blendBitmaps(it[0], it[1]) }
                .applySchedulers()
                .subscribe(
                    SuccessCallback(onSuccess),
                    FailureCallback2(onFail)
                )
        )
    }


    object BitmapPairToList :
        BiFunction<Bitmap, Bitmap, java.util.ArrayList<Bitmap>> {
        fun combineToList(
            bitmapDetect: Bitmap,
            bitmapCartoonFilter: Bitmap
        ): ArrayList<Bitmap> {
            // Reverses the argument order, so apply(a, b) yields [b, a].
            return arrayListOf(bitmapCartoonFilter, bitmapDetect)
        }

        override fun apply(t1: Bitmap, t2: Bitmap): java.util.ArrayList<Bitmap> {
            return combineToList(t1, t2)
        }
    }


    object BitmapPairToOrderedList :
        BiFunction<Bitmap, Bitmap, java.util.ArrayList<Bitmap>> {
        fun combineToList(
            bitmapDetect: Bitmap,
            background: Bitmap
        ): ArrayList<Bitmap> {
            // Keeps the argument order, with the combined bitmap at index 0 and the color-adjusted
            // render at index 1, matching blendBitmaps' (bitmapDetect, background).
            return arrayListOf(bitmapDetect, background)
        }

        override fun apply(t1: Bitmap, t2: Bitmap): java.util.ArrayList<Bitmap> {
            return combineToList(t1, t2)
        }
    }

    private fun filterPairAsync(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Single<Bitmap> = Single.create { emitter ->
        emitFilteredBitmap(bitmapFilter, bitmapDetect, emitter)
    }

    private fun effectAsync(effect: ImageEffect): Single<Bitmap> = Single.create { emitter ->
        prepareAndRender(effect, emitter)
    }

    private fun blendBitmaps(bitmapDetect: Bitmap, background: Bitmap): Single<Bitmap> = Single.create { emitter ->
        blendInBackground(bitmapDetect, background, emitter)
    }

    private fun emitFilteredBitmap(bitmapFilter: Bitmap, bitmapDetect: Bitmap, emitter: SingleEmitter<Bitmap>) {
        emitter.onSuccess(
            BitmapUtil.combine(bitmapFilter, bitmapDetect)
        )
    }

    private fun prepareAndRender(effect: ImageEffect, emitter: SingleEmitter<Bitmap>) {
        // The view must still be present when the Single is subscribed. Otherwise the Single fails
        // with IllegalStateException and the error reaches onFail. The render is posted to the
        // main looper with a 200 ms delay, so renderEffect always runs on the main thread.
        processingView?.let {
            mPipeline?.setInput(mInput)
            Handler(Looper.getMainLooper()).postDelayed({
                renderEffect(effect, it, emitter)
            }, 200)
        } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
    }

    private fun renderEffect(
        effect: ImageEffect,
        it: FastImageProcessingView,
        emitter: SingleEmitter<Bitmap>
    ) {
        // The filter is added to both the pipeline and the input before rendering. The emitter
        // succeeds only from the result callback, which is registered just before requestRender.
        mPipeline?.addFilter(effect.filter)
        mInput?.addFilter(effect.filter)
        mPipeline?.render()
        mPipeline?.setOnResult { bitmap ->
            emitResult(emitter, bitmap)
        }
        it.requestRender()
    }

    private fun emitResult(emitter: SingleEmitter<Bitmap>, bitmap: Bitmap) {
        emitter.onSuccess(bitmap)
    }

    private fun blendInBackground(bitmapDetect: Bitmap, background: Bitmap, emitter: SingleEmitter<Bitmap>) {
        emitter.onSuccess(BitmapUtil.blendWithBackground(bitmapDetect, background))
    }


    /**
     * Adapts the caller's Kotlin lambda to RxJava's Consumer so it receives the final blended
     * bitmap.
     */
    private class SuccessCallback(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) = onResult(t)
        private fun onResult(result: Bitmap) { onSuccess.invoke(result) }
    }

    private class FailureCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) = onError(t)
        private fun onError(throwable: Throwable) { onFail.invoke() }
    }

    /**
     * Drops the throwable and only signals failure, so the caller learns that the chain failed but
     * not why.
     */
    private class FailureCallback2(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) = onError(t)
        private fun onError(throwable: Throwable) { onFail.invoke() }
    }
}
