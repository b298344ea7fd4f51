/*
 * Produces the Earth Art Trio look in three stages: it renders the first input bitmap through a
 * secondary GPU effect in an EditPipeline, captures the frame, and lays two native CGE variants of
 * it over a tinted copy. attachToPipeline and bindFastImageView must both run before applyFilter.
 * Without a processing view applyFilter throws at once, and without a pipeline the Single fails
 * with an error. The Single's subscription goes into the caller's CompositeDisposable, and the two
 * consumer classes pass its result or error to the caller's callbacks.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import effects.SecondaryEffect
import app.filter.BaseFilter
import app.filter.EffectProcessor
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding
import project.android.imageprocessing.EditPipeline
import org.wysaid.nativePort.CGENativeLibrary
import project.android.imageprocessing.FastImageProcessingView
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.Single

class EarthArtTrioPreset: BaseFilter(80037), EffectProcessor {
    /**
     * Stays null until attachToPipeline is called, and while it is null the effect Single ends in
     * an error.
     */
    private var pipeline: EditPipeline? = null

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun bindFastImageView(glContainer: FastImageProcessingView) {
        setProcessingView(glContainer)
    }

    override fun getName(): String {
        return "Earth Art Trio"
    }

    override fun applyFilter(
        subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // Only the first bitmap is used, and an empty list throws NoSuchElementException. A
        // missing view throws here instead of reaching onFail.
        processingView()?.let { view ->
            subscription.add(view.context.createEffectSingle(view, iBitmap.first())
                .applySchedulers()
                .subscribe(
                    EarthArtTrioSuccessConsumer(onSuccess),
                    EarthArtTrioFailConsumer(onFail)
                ))
        } ?: throw IllegalStateException("Please set view first!!!")
    }

    private fun Context.createEffectSingle(
        glContainer: FastImageProcessingView,
        originBitmap: Bitmap
    ): Single<Bitmap> {
        return Single.create<Bitmap> { emitter: SingleEmitter<Bitmap> ->
            val secondaryEffect = SecondaryEffect(this)
            val pipelineBinding = PipelineBinding(pipeline)
            val filterInput = FilterInput(glContainer, originBitmap)
            // The raw input and the secondary effect both feed the same binding.
            filterInput.addTarget(pipelineBinding)
            secondaryEffect.filter().addTarget(pipelineBinding)
            pipeline?.let { originPipeline ->
                originPipeline.addInput(filterInput)
                // Filter wiring and rendering run on the main looper 200 ms after the input is
                // added to the pipeline.
                Handler(Looper.getMainLooper()).postDelayed({
                    originPipeline.addFilter(secondaryEffect.filter())
                    filterInput.addTarget(secondaryEffect.filter())
                    originPipeline.startRendering()
                    glContainer.requestRender()
                    // Any exception while compositing the captured frame goes to tryOnError. If
                    // the Single is already disposed, tryOnError only returns false.
                    originPipeline.requestBitmap { effectTwo ->
                        try {
                            emitter.applyEffects(effectTwo)
                        } catch (e: Exception) {
                            emitter.tryOnError(e)
                        }
                    }
                }, 200)
            } ?: kotlin.run {
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }
    }

    private fun SingleEmitter<Bitmap>.applyEffects(effectTwo: Bitmap?) {
        val bitmapOne = CGENativeLibrary.filterImage_MultipleEffects(
            effectTwo, "@adjust saturation 0 @adjust level 0 0.83921 0.8772", 1.0f
        )
        val bitmapTwo = CGENativeLibrary.filterImage_MultipleEffects(
            effectTwo,
            "@colormul mat 0.34 0.48 0.22 0.34 0.48 0.22 0.34 0.48 0.22 @curve R(0, 29)(20, 48)(83, 103)(164, 166)(255, 239)G(0, 30)(30, 61)(66, 94)(151, 160)(255, 241)B(2, 48)(82, 93)(166, 143)(255, 199)",
            1.0f
        )

        // If either native call returns null, this throws NullPointerException, which the catch in
        // createEffectSingle passes to the emitter.
        val mat1 = BitmapUtil.toLeftSegment(bitmapOne!!)
        bitmapOne.recycle()
        val mat2 = BitmapUtil.toRightSegment(bitmapTwo!!)
        val texture = BitmapUtil.createColorLayer(effectTwo!!, 195, 140, 90)
        // Tinted base, first effect at the left edge, second effect from 5/7 of the base width
        BitmapUtil.overlay(effectTwo, texture, 0f).also { bgBitmap ->
            BitmapUtil.overlay(bgBitmap, mat1, 0f).also { bitmap2 ->
                onSuccess(BitmapUtil.overlay(bitmap2, mat2, (bgBitmap.width * 5 / 7).toFloat()))
            }
        }
    }
}
