/*
 * Produces a cartoon-styled version of the first input bitmap by combining a detection result with
 * a bitmap rendered through the edit pipeline, then merging both with the original. Before
 * applyFilter, prepare, attachToPipeline, setBitmapMark and bindFastImageView supply the context,
 * pipeline, mark and view it depends on. applyFilter zips the two Single sources. On success,
 * OnSuccessCallback layers the results and calls onSuccess; on any error, OnErrorCallback calls
 * onFail.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding
import effects.ImageEffect
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import project.android.imageprocessing.FastImageProcessingView
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline

class AiCartoonPortraitsPreset : BaseFilter(10001),
    EffectProcessor, BitmapProcessor {
    /**
     * Set by prepare and passed to BitmapUtil.detectBitmap; null until prepare is called.
     */
    private var context: Context? = null
    /**
     * Set by attachToPipeline; while it is null, createCartoonObservable emits an error instead of
     * rendering.
     */
    private var pipeline: EditPipeline? = null
    /**
     * Optional mark forwarded unchanged to the detection step.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmapMark: Bitmap?) {
        this.bitmapMark = bitmapMark
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setView(view)
    }

    override fun getName(): String {
        return "What A Toon"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // zip emits only after both sources succeed, and the first error from either goes to
        // OnErrorCallback. An empty iBitmap makes first() throw here, before anything is
        // subscribed.
        val parts = Single.zip(
            BitmapUtil.detectBitmap(context, iBitmap.first(), bitmapMark),
            createCartoonObservable(iBitmap.first()), PairCombiner.instance
        )
        val resultDisposable = parts.applySchedulers()
            .subscribe(
                OnSuccessCallback(
                    iBitmap, onSuccess
                ), OnErrorCallback(onFail)
            )
        // Registering the disposable with the caller's CompositeDisposable lets the caller dispose
        // the pending work.
        subscription.add(resultDisposable)
    }

    // Renders the bitmap through the effect pipeline on the view and emits the captured result.
    private fun createCartoonObservable(bitmap: Bitmap): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            val view = processingView
            // Without both a processing view and a pipeline, control falls through to the error
            // below.
            if (view != null) {
                val effect = ImageEffect(view.context)
                val pipeline = pipeline
                if (pipeline != null) {
                    val filterBinding = PipelineBinding(pipeline)
                    val input = FilterInput(view, bitmap)
                    input.addTarget(filterBinding)
                    effect.getRenderer().addTarget(filterBinding)
                    // The input is wired to the binding at once, but the renderer is added and
                    // rendering starts only 200 ms later, on the main looper.
                    pipeline.addInput(input)

                    Handler(Looper.getMainLooper()).postDelayed({
                        pipeline.addRenderer(effect.getRenderer())
                        input.addTarget(effect.getRenderer())
                        pipeline.startRendering()
                        // The Single succeeds only when captureBitmap delivers its bitmap, not
                        // when rendering starts.
                        pipeline.captureBitmap { bitmap1 ->
                            emitter.onSuccess(bitmap1)
                        }
                        view.requestRender()
                    }, 200)
                    // Returning here skips the error emission that follows.
                    return@create
                }
            }
            emitter.onError(IllegalStateException("Please set view first!!!"))
        }
    }

    class PairCombiner : BiFunction<Bitmap, Bitmap, ArrayList<Bitmap>> {
        /**
         * The detection result goes at index 0 and the cartoon at index 1, the order
         * OnSuccessCallback reads them in.
         */
        override fun apply(bitmapDetect: Bitmap, bitmapCartoon: Bitmap): ArrayList<Bitmap> {
            return arrayListOf(bitmapDetect, bitmapCartoon)
        }

        companion object {
            val instance = PairCombiner()
        }
    }

    class OnFailCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            onFail.invoke()
        }
    }

    class OnSuccessCallback(
        private val iBitmap: List<Bitmap>,
        private val onSuccess: (Bitmap) -> Unit
    ) :
        Consumer<ArrayList<Bitmap>> {
        override fun accept(bitmaps: ArrayList<Bitmap>) {
            // The cartoon (index 1) is combined with the detection result (index 0), and that
            // combination is merged with the first source bitmap.
            val bitmap = bitmaps[1]
            val bitmap2 = BitmapUtil.combineBitmaps(bitmap, bitmaps[0])
            val result = BitmapUtil.mergeWithSource(bitmap2, iBitmap.first())
            onSuccess.invoke(result)
        }
    }

    class OnErrorCallback(private val onFail: () -> Unit) : Consumer<Throwable> {
        /**
         * The throwable is discarded, so onFail gets no cause.
         */
        override fun accept(throwable: Throwable) {
            onFail.invoke()

        }
    }

}
