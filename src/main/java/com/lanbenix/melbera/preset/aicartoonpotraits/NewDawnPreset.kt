/*
 * Builds the "New Dawn" look for the first input bitmap with an RxJava chain. The output of
 * prepareSource goes to face detection while the original is scaled with the same size of 100.
 * Both results then feed a CPU background branch and a GPU effect branch, and their outputs are
 * blended and delivered on the main thread. The context, pipeline, mark bitmap and view are stored
 * by the override setters and must be set before applyFilter, because the effect branch fails if
 * no view is bound.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.observeOnMainThread
import com.lanbenix.melbera.util.BitmapUtil
import effects.EffectBuilder
import effects.ImageEffect
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.input.FilterInput
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.wysaid.nativePort.CGENativeLibrary
import project.android.imageprocessing.output.PipelineBinding
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.FastImageProcessingView

class NewDawnPreset : BaseFilter(10014), BitmapProcessor, EffectProcessor {

    override fun getName() = "New Dawn"
    private var context: Context? = null
    private var pipeline: EditPipeline? = null
    private var bitmapMark: Bitmap? = null

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        val shrinkSize = 100

        // iBitmap.first() runs while the chain is being built, so an empty list throws here and
        // never reaches onFail.
        val disposable = BitmapUtil.prepareSource(context, iBitmap.first(), bitmapMark)
            .flatMap { bitmapDetect ->
                Single.zip(
                    createBitmapFace(bitmapDetect, shrinkSize),
                    BitmapUtil.scaleTo(iBitmap.first(), shrinkSize)
                ) { detect, background -> detect to background }
            }.flatMap {
                // first holds the detected face, second the scaled original
                val bitmapOriginShrink = it.second
                val bitmapDetected = it.first
                // zip waits for both branches. An error in either one, such as a failed face
                // detection, ends the chain and calls onFail once.
                Single.zip(
                    blendObservableFor(bitmapOriginShrink, bitmapDetected),
                    effectObservableFor(bitmapOriginShrink, bitmapDetected)
                ) { bitmapBg, bitmapFilter -> BitmapUtil.blend(bitmapFilter, bitmapBg) }
            }

        // Adding the subscription to the caller's CompositeDisposable lets the caller cancel the
        // whole chain by disposing it.
        subscription.add(
            observeOnMainThread(disposable)
                .subscribe({ bitmap -> onSuccess.invoke(bitmap) }, { onFail.invoke() })
        )
    }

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
        this.processingView = view
    }

    private fun effectObservableFor(
        bitmapOrigin: Bitmap,
        bitmapDetect: Bitmap,
    ): Single<Bitmap> {
        val observable = Single.create<Bitmap> { e ->
            val view =
                processingView ?: throw IllegalStateException("Please set view first!!!")

            val builder = EffectBuilder(view.context)
            builder.imageEffect.setFloat(ImageEffect.brightnessKey, 7f)
            // Here the input only feeds the binding. The effect is added to the pipeline and
            // linked to the input after the delay below.
            val binding = PipelineBinding(pipeline)
            val input = FilterInput(view, bitmapOrigin)
            input.connect(binding)
            builder.imageEffect.connect(binding)
            pipeline?.addInput(input)

            // Attach the effect, render and read the result back after a short delay
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                pipeline?.addEffect(builder.imageEffect)
                input.connect(builder.imageEffect)
                pipeline?.start()
                // The Single succeeds only when this callback runs.
                pipeline?.requestBitmap {
                    // The rendered frame is resized to the dimensions of bitmapOrigin without
                    // filtering before masking. For example, a 400x300 render becomes the size of
                    // the shrunk original.
                    val bitmap = Bitmap.createScaledBitmap(it, bitmapOrigin.width, bitmapOrigin.height, false)
                    val bitmapTrans = BitmapUtil.maskWithDetect(bitmap, bitmapDetect)
                    e.onSuccess(bitmapTrans)
                }
                view.requestRender()
            }, 200)
        }
        return observable
    }

    private fun createBitmapFace(bitmap: Bitmap, space: Int): Single<Bitmap> {
        val observable = Single.create<Bitmap> { e ->
            BitmapUtil.detectFace(bitmap, space,
                { bitmapDetected -> e.onSuccess(bitmapDetected) },
                { e.onError(IllegalStateException("Face detect Fail")) }
            )
        }
        return observable
    }

    private fun blendObservableFor(
        bitmapOrigin: Bitmap,
        bitmapDetect: Bitmap,
    ): Single<Bitmap> {
        val observable = Single.create<Bitmap> { e ->
            val bitmapBgBlur = BitmapUtil.applyBlur(bitmapDetect, Color.WHITE, 5f)
            val bitmapBgSharpen = CGENativeLibrary.filterImage_MultipleEffects(
                bitmapOrigin,
                "#unpack @blur lerp 0.25", 0.5f
            )

            // If the native call returns null, the !! throws a NullPointerException, which
            // Single.create routes to onError.
            val bitmapBg = BitmapUtil.blend(bitmapBgBlur, bitmapBgSharpen!!)
            e.onSuccess(bitmapBg)
        }
        return observable
    }
}
