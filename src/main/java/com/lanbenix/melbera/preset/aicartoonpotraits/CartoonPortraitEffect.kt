/*
 * Turns the face in the first input bitmap into a two-by-two grid. The cropped face is drawn
 * unchanged in the top-left quadrant, and three effect-processed copies fill the other quadrants.
 * applyFilter detects and crops the face, then cartoonize chains four stages, each wrapping
 * emitStage in a Single that draws into one shared output bitmap. Stages 1 to 3 send the face
 * through the EditPipeline via runEffect and get the captured frame back asynchronously.
 * attachToPipeline and bindFastImageView must both be called before applyFilter, or the stages
 * fail with IllegalStateException.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding
import effects.ImageEffect
import effects.PrimaryEffect
import effects.SecondaryEffect
import effects.TertiaryEffect
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.schedulers.Schedulers
import project.android.imageprocessing.FastImageProcessingView
import app.filter.BaseFilter
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline

class CartoonPortraitEffect : BaseFilter(10012), EffectProcessor {
    /**
     * Set only by attachToPipeline; runEffect reuses this one pipeline for every stage and adds a
     * new root renderer each time.
     */
    private var pipeline: EditPipeline? = null

    override fun getName(): String =
        "My Artier Selves"

    private fun emitStage(
        stage: Int,
        bitmapOrg: Bitmap,
        bitmap: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        val view: FastImageProcessingView =
            getProcessingView() ?: throw IllegalStateException("Please set view first!!!")
        // Stage 0 also falls into the else branch, so a TertiaryEffect is constructed for it but
        // never used.
        val imageEffect: ImageEffect = when (stage) {
            1 -> PrimaryEffect(view.context)
            2 -> SecondaryEffect(view.context)
            else -> TertiaryEffect(view.context)
        }
        // Quadrant sizes use integer division, so for an odd output size such as 301 the quadrant
        // is 150 and the last row or column of the output stays blank.
        if (stage == 0) {
            // The first quadrant keeps the unprocessed face
            val stageBitmapOrg =
                Bitmap.createScaledBitmap(bitmapOrg, bitmap.width / 2, bitmap.height / 2, false)
            emitter.onSuccess(drawStage(stage, bitmap, stageBitmapOrg))
        } else {
            // The effect runs on the full-size face; only its captured result is scaled down to
            // the quadrant size.
            applyEffect(imageEffect, bitmapOrg).subscribeOn(Schedulers.io()).applySchedulers()
                .subscribe({ stageBitmap: Bitmap ->
                    val stageBitmapOrg = Bitmap.createScaledBitmap(
                        stageBitmap, bitmap.width / 2,
                        bitmap.height / 2, false
                    )
                    val compose = drawStage(stage, bitmap, stageBitmapOrg)
                    // drawStage returns the shared output bitmap, so every stage emits the same
                    // object with one more quadrant filled in.
                    emitter.onSuccess(compose)
                }, { error: Throwable ->
                    emitter.tryOnError(error)
                })
        }
    }

    private fun runEffect(bitmap: Bitmap, imageEffect: ImageEffect, emitter: SingleEmitter<Bitmap>) {
        val view: FastImageProcessingView =
            getProcessingView() ?: throw IllegalStateException("Please set view first!!!")
        val editPipeline = pipeline ?: throw IllegalStateException("Please set view first!!!")
        val binding = PipelineBinding(editPipeline)
        val input = FilterInput(view, bitmap)
        input.addTarget(binding)
        imageEffect.filter().addTarget(binding)
        editPipeline.addRootRenderer(input)
        // Give the pipeline time to set up before the effect filter is attached and rendered
        val mainHandler = Handler(Looper.getMainLooper())
        // This block runs on the main thread, whatever scheduler the enclosing Single was
        // subscribed on.
        mainHandler.postDelayed({
            run {
                editPipeline.registerFilter(imageEffect.filter())
                input.addTarget(imageEffect.filter())
                editPipeline.startRendering()
                // The stage's emitter succeeds only from this capture callback, so the stage
                // completes only once a frame has been captured.
                editPipeline.captureBitmap { bitmap1: Bitmap ->
                    emitter.onSuccess(bitmap1)
                }
                view.requestRender()
            }
        }, 200)
    }

    private fun cartoonize(originalBitmap: Bitmap): Single<Bitmap> {
        val bitmapOutput: Bitmap = Bitmap.createBitmap(
            originalBitmap.width,
            originalBitmap.height,
            originalBitmap.config
        )
        // Stages run strictly one after another because each flatMap subscribes to the next stage
        // only after the previous one emits; the intermediate values are ignored because every
        // stage draws into bitmapOutput.
        val beardStage = drawStageAsync(
            0,
            bitmapOutput,
            originalBitmap
        )
        val mustacheStage = beardStage.flatMap { beardStage1 ->
            drawStageAsync(
                1,
                bitmapOutput,
                originalBitmap
            ).flatMap { mustacheStage: Bitmap ->
                val topHat = drawStageAsync(
                    2,
                    bitmapOutput,
                    originalBitmap
                )
                val oldImage = topHat.flatMap {
                topHat1: Bitmap ->
                    drawStageAsync(
                        3,
                        bitmapOutput,
                        originalBitmap
                    )
                }
                oldImage
            }
        }
        // Emits bitmapOutput after stage 3 has drawn the bottom-right quadrant; an error in any
        // stage ends the chain.
        return mustacheStage
    }

    private fun drawStageAsync(stage: Int, bitmap: Bitmap, bitmapOrg: Bitmap): Single<Bitmap> {
        // Single.create routes an exception thrown inside this lambda, such as the missing-view
        // IllegalStateException, to the subscriber as an error.
        return Single.create { emitter ->
            emitStage(
                stage,
                bitmapOrg,
                bitmap,
                emitter
            )
        }
    }

    private fun applyEffect(imageEffect: ImageEffect, bitmap: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            runEffect(
                bitmap,
                imageEffect,
                emitter
            )
        }
    }

    // Draws the stage result into its quadrant of the output bitmap
    private fun drawStage(stage: Int, bitmapOutput: Bitmap, stageBitmap: Bitmap): Bitmap {
        val canvas = Canvas(bitmapOutput)
        // For a 200x300 output the origins are stage 0 at (0,0), stage 1 at (100,0), stage 2 at
        // (0,150) and stage 3 at (100,150); any other stage leaves the bitmap unchanged.
        when (stage) {
            0 -> {
                canvas.drawBitmap(stageBitmap, 0f, 0f, null)
            }
            1 -> {
                canvas.drawBitmap(stageBitmap, bitmapOutput.width / 2f, 0f, null)
            }
            2 -> {
                canvas.drawBitmap(stageBitmap, 0f, bitmapOutput.height / 2f, null)
            }
            3 -> {
                canvas.drawBitmap(
                    stageBitmap,
                    bitmapOutput.width / 2f, bitmapOutput.height / 2f, null
                )
            }
        }
        return bitmapOutput
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setProcessingView(view)
    }

    override fun applyFilter(
        compositeDisposable: CompositeDisposable,
        bitmaps: List<Bitmap>,
        onSuccessCallback: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.processBitmaps(compositeDisposable, bitmaps, onSuccessCallback, onFail)
        // first() throws on an empty list before any Single is built, so in that case the
        // exception leaves applyFilter and onFail is not called.
        val bitmap = bitmaps.first()

        // The face from detectFace is paired with a resized copy of the input so that cropFace
        // receives both; if either Single fails, the chain ends in onFail.
        val disposable = BitmapUtil.detectFace(bitmap)
            .zipWith(
                BitmapUtil.resizeBitmap(bitmap, 100),
                BiFunction<Face, Bitmap, Pair<Face, Bitmap>> { t1: Face, t2 -> Pair(t1, t2) })
            .flatMap {
                BitmapUtil.cropFace(
                    it.first,
                    it.second
                )
            }
            .flatMap { BitmapUtil.resizeBitmap(it, 50) }
            .flatMap { cartoonize(it) }
            .applySchedulers()
            .subscribe({
                onSuccessCallback.invoke(it)
            }, {
                // The error itself is dropped; callers learn only that processing failed.
                onFail.invoke()
            })

        // Adding the disposable to the caller's CompositeDisposable lets the caller cancel the
        // whole chain, including any stages still pending.
        compositeDisposable.add(disposable)


    }
}
