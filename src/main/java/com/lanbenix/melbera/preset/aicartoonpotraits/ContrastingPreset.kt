/*
 * Builds a stylized portrait from one input bitmap by chaining asynchronous RxJava Singles and
 * composing their results. applyFilter runs two branches in parallel. One is BitmapUtil's cartoon
 * filter overlaid with an EditPipeline render. The other is a GPUImage contrast capture. The
 * smoothed cartoon is then laid over that capture, and the result is cropped around a face found
 * in the original. The context, mask and pipeline are stored by prepare, setBitmapMark and
 * attachToPipeline and read only when the Singles run, so those calls and the view bindings must
 * come before applyFilter. Both view-based branches wait 200 ms on the main looper before reading
 * a result.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import app.filter.ViewFilter
import project.android.imageprocessing.output.PipelineBinding
import com.lanbenix.melbera.extension.ObservableExtensions
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import effects.EffectChain
import effects.ImageEffect
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.input.FilterInput
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import project.android.imageprocessing.FastImageProcessingView

/**
 * Passes 10010 to BaseFilter and acts as a bitmap, effect and view filter at once.
 */
class ContrastingPreset : BaseFilter(
    10010
), BitmapProcessor, EffectProcessor, ViewFilter {

    private var context: Context? = null
    /**
     * Forwarded to BitmapUtil.createCartoonFilter and stays null until setBitmapMark is called.
     */
    private var bitmapMask: Bitmap? = null
    /**
     * renderPipeline reads this, and while it is null that branch fails with an
     * IllegalStateException.
     */
    private var mPipeline: EditPipeline? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.mPipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    override fun bindGpuImageView(view: GPUImageView) {
        bindGpuView(view)
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        bindFastView(view)
    }

    /**
     * Wraps BitmapUtil.overlay in a Single so it can follow flatMap, and an exception thrown by
     * overlay becomes the Single's error.
     */
    private fun combineBitmaps(bitmapFilter: Bitmap, bitmapDetect: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            emitter.onSuccess(BitmapUtil.overlay(bitmapFilter, bitmapDetect))
        }
    }

    /**
     * The face is detected on the original, but its box is applied to the filtered bitmap. For
     * example, a box 300 px tall passes 150 as the third argument to cutFaceBitmap.
     */
    private fun doCutFace(bitmapOrigin: Bitmap, bitmapFilter: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            BitmapUtil.detectFace(
                bitmapOrigin,
                { face: Face ->
                    emitter.onSuccess(
                        BitmapUtil.cutFaceBitmap(
                            bitmapFilter,
                            face,
                            face.boundingBox.height() / 2
                        )
                    )
                },
                {
                    // This error ends the whole chain built in applyFilter, so the caller's onFail
                    // runs.
                    emitter.onError(IllegalStateException("Detect face error or no face"))
                }
            )
        }
    }

    /**
     * Smooths the cartoon with Color.WHITE and 5f before overlaying it on the background bitmap.
     */
    private fun applyBackground(bitmapCartoonDetect: Bitmap, background: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            emitter.onSuccess(
                BitmapUtil.overlayBackground(
                    BitmapUtil.smoothBitmap(
                        bitmapCartoonDetect,
                        Color.WHITE,
                        5f
                    ), background
                )
            )
        }
    }

    /**
     * zip waits for both sources. The pair is then unpacked by index, and a failure in either
     * source fails the result.
     */
    private fun detectCartoonFilter(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.zip(
            BitmapUtil.createCartoonFilter(context, bitmapOrigin, bitmapMask),
            renderPipeline(bitmapOrigin),
            BiFunction { bitmapDetect: Bitmap, bitmapCartoonFilter: Bitmap ->
                arrayListOf(bitmapDetect, bitmapCartoonFilter)
            }
        ).flatMap { bitmapArr ->
            val bitmapFilter = bitmapArr[1]
            // Index 0 is the createCartoonFilter output and index 1 the renderPipeline output, so
            // overlay receives the pipeline render as its first argument.
            val bitmapDetect = bitmapArr[0]
            combineBitmaps(bitmapFilter, bitmapDetect)
        }
    }

    /**
     * Completes only when the pipeline's bitmap callback fires, and fails at once if the fast view
     * or the pipeline is null.
     */
    private fun renderPipeline(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            fastImageView?.let { view ->
                mPipeline?.let { pipeline ->
                    val pipelineBinding = PipelineBinding(pipeline)

                    val filterInput = FilterInput(view, bitmapOrigin)
                    filterInput.bind(pipelineBinding)

                    val effectChain = EffectChain(view.context)
                    // Sets the brightness value of the chain's image effect to 7.
                    effectChain.imageEffect.setFloat(ImageEffect.brightnessKey, 7f)
                    effectChain.imageEffect.bind(pipelineBinding)

                    pipeline.addInput(filterInput)

                    // Rebuild the chain once the view has had time to set up
                    Handler(Looper.getMainLooper()).postDelayed({
                        pipeline.reset()
                        // The effect is attached to the input and added to the pipeline before
                        // render is called.
                        filterInput.setEffect(effectChain.imageEffect)

                        pipeline.addEffect(effectChain.imageEffect)
                        filterInput.bind(effectChain.imageEffect)

                        pipeline.render()

                        pipeline.setBitmapCallback { bitmap ->
                            emitter.onSuccess(bitmap)
                        }
                        view.requestRender()
                    }, 200)
                } ?: run {
                    emitter.onError(IllegalStateException("Please set view first!!!"))
                }
            } ?: run {
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }
    }

    /**
     * Applies a contrast of 2 to the original in the GPUImageView and captures the view 200 ms
     * later. applyFilter uses the capture as the background.
     */
    private fun createFilteredObservable(bitmapOrigin: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            val view = gpuImageView
            if (view != null) {
                val contrastFilter = GPUImageContrastFilter()
                contrastFilter.setContrast(2f)

                view.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
                view.setImage(bitmapOrigin)
                view.setFilter(contrastFilter)
                view.requestRender()

                // Read the filtered result after the view has rendered
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        // Runs on the main looper through the posted handler, after requestRender
                        // was issued.
                        emitter.onSuccess(view.capture())
                    }, 200
                )
            } else {
                emitter.onError(IllegalStateException("Please set view first!!!"))
            }
        }
    }

    override fun getName(): String {
        return "Contrasting"
    }

    /**
     * Only the first bitmap is used, and an empty list makes first() throw before anything is
     * subscribed.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // The two branches run in parallel, then the background is composed, then the face is
        // cropped, and an error at any stage reaches onFail.
        val observable = Single.zip(
            detectCartoonFilter(iBitmap.first()),
            createFilteredObservable(iBitmap.first()),
            BiFunction { bitmapObject: Bitmap, bitmapBackground: Bitmap ->
                arrayListOf(bitmapObject, bitmapBackground)
            }
        ).flatMap { bitmapArr ->
            val bitmapObject = bitmapArr[0]
            val bitmapBackground = bitmapArr[1]
            applyBackground(bitmapObject, bitmapBackground)
        }.flatMap { bitmap ->
            doCutFace(iBitmap.first(), bitmap)
        }

        // Adding to the CompositeDisposable lets the caller cancel the chain by disposing it.
        // ObservableExtensions.applySchedulers chooses the threads.
        subscription.add(
            ObservableExtensions.applySchedulers(observable)
                .subscribe(
                    { bitmap -> onSuccess(bitmap) },
                    { onFail() }
                )
        )
    }
}
