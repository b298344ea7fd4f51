package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import app.filter.BaseFilter
import app.filter.CollagePreset2
import app.filter.EffectProcessor
import com.google.mlkit.vision.face.Face
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.lanbenix.photoartlab.R
import effects.ComicsFilter
import effects.SketchEffect
import effects.TextureInputFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import project.android.imageprocessing.EditPipeline
import project.android.imageprocessing.FastImageProcessingView
import project.android.imageprocessing.filter.ShaderFilter
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding

/**
 * Four portraits of one face on a 2x2 grid: the face as it is, on paper, as a sketch and as a
 * comic (StageCombiner runs the stages on the shared canvas).
 */
class OneArtIsNotEnoughPreset : BaseFilter(10009), EffectProcessor, CollagePreset2 {
    private var pipeline: EditPipeline? = null
    private var context: Context? = null
    private var face: Bitmap? = null

    /** Draws every stage into the bitmap StageCombiner sets on it. */
    val canvas = Canvas()

    override fun getName(): String = "One Art Is Not Enough"

    override fun bindFastImageView(view: FastImageProcessingView) {
        setProcessingView(view)
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val view = getProcessingView()
        val ctx = context
        if (view == null || ctx == null || iBitmap.isEmpty()) {
            onFail()
            return
        }
        val photo = iBitmap.first()
        subscription.add(
            BitmapUtil.detectFace(photo)
                .map { arrayListOf<Any>(photo, it) }
                .flatMap(
                    StageCombiner(
                        iBitmap, this, view,
                        TextureInputFilter(ctx, R.drawable.sketch1, 2), ComicsFilter(ctx), SketchEffect(ctx)
                    )
                )
                .applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }

    /** Stage 0: the face as it is, in the top-left quarter. */
    fun prepareStages(bitmap: Bitmap, cropped: Bitmap, view: FastImageProcessingView): Single<Bitmap> =
        Single.fromCallable {
            face = cropped
            drawQuarter(0, bitmap, cropped)
            bitmap
        }

    /**
     * Runs the filter through the pipeline on the face (cut from sourceBitmap where given) and
     * draws the result in the stage's quarter: 1 top right, 2 bottom left, 3 bottom right.
     */
    fun runStage(stage: Int, bitmap: Bitmap, filter: ShaderFilter, face: Face, sourceBitmap: Bitmap? = null): Single<Bitmap> =
        Single.create { emitter ->
            val view = getProcessingView()
            val editPipeline = pipeline
            val input = sourceBitmap?.let { BitmapUtil.cutFace(it, face) } ?: this.face
            if (view == null || editPipeline == null || input == null) {
                emitter.onError(IllegalStateException("Please set view first!!!"))
                return@create
            }
            val binding = PipelineBinding(editPipeline)
            val filterInput = FilterInput(view, input)
            filter.addTarget(binding)
            editPipeline.addRootRenderer(filterInput)
            Handler(Looper.getMainLooper()).post {
                editPipeline.registerFilter(filter)
                filterInput.addTarget(filter)
                editPipeline.startRendering()
                editPipeline.captureBitmap { result: Bitmap ->
                    // The next stage adds its own input; this one is done.
                    filterInput.removeTarget(filter)
                    editPipeline.removeRootRenderer(filterInput)
                    drawQuarter(stage, bitmap, result)
                    emitter.onSuccess(bitmap)
                }
                view.requestRender()
            }
        }

    private fun drawQuarter(stage: Int, bitmap: Bitmap, part: Bitmap) {
        val width = bitmap.width / 2
        val height = bitmap.height / 2
        val left = if (stage == 1 || stage == 3) width else 0
        val top = if (stage >= 2) height else 0
        canvas.drawBitmap(part, null, Rect(left, top, left + width, top + height), null)
    }
}
