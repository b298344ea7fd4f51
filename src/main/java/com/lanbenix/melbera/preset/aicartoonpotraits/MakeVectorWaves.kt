/*
 * Produces a waves-style portrait from the first input bitmap. A brightness-filtered GPU render of
 * it is masked by a detected region while a face is found in parallel. The first mark image is
 * then scaled to the face crop, blended with it and drawn back near the face together with a thin
 * edge outline. Call prepare, attachToPipeline and bindFastImageView before applyFilter, because
 * context, pipeline and the processing view come from them.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper

import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face

import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding

import effects.FilterEffect
import effects.ImageEffect

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable

import project.android.imageprocessing.FastImageProcessingView

import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor

import project.android.imageprocessing.EditPipeline

class MakeVectorWaves : BaseFilter(
    10015,
    10004
), EffectProcessor, BitmapProcessor {

    /**
     * Stays null until attachToPipeline runs; while it is null, the safe calls in
     * createWavesObservable do nothing, no bitmap is requested and that Single never emits.
     */
    private var pipeline: EditPipeline? = null
    private var context: Context? = null
    private var markBitmap: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(markBitmap: Bitmap?) {
        this.markBitmap = markBitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        setProcessingView(view)
    }

    override fun getName(): String {
        return "Make Vector Waves"
    }

    // Stretches the bitmap by 5px in height and removes the original from it, leaving a thin edge.
    private fun cutOutBitmap(bitmap: Bitmap): Bitmap {
        val mutableBitmap =
            Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height + 5, false)
        val result = Bitmap.createBitmap(mutableBitmap.width, mutableBitmap.height, mutableBitmap.config)
        val canvas = Canvas(result)
        val paint = Paint()

        canvas.drawBitmap(mutableBitmap, 0f, 0f, paint)
        // DST_OUT keeps the stretched image only where the original is transparent, so a 100x100
        // input yields a 100x105 result holding just the pixels the stretch moved past the
        // original's opaque area.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return result
    }

    /**
     * Adapts the callback detector to a Single; a detection failure becomes an
     * IllegalStateException that ends in onFail through ErrorCallbackConsumer.
     */
    private fun detectFaces(bitmap: Bitmap): Single<Face> {
        return Single.create {
            BitmapUtil.detectFace(
                bitmap,
                { face -> it.onSuccess(face) },
                { it.onError(IllegalStateException("Face detect Fail")) }
            )
        }
    }

    private fun createWavesObservable(
        bitmapOrigin: Bitmap,
        bitmapDetect: Bitmap
    ): Single<Bitmap> {
        return Single.create { emitter ->
            val view = getProcessingView() ?: error("Please set view first!!!")
            val settings = FilterEffect(view.context)
            settings.getFilter().setParameter(ImageEffect.brightnessKey, 7f)
            val pipelineBinding = PipelineBinding(pipeline)
            val filter = FilterInput(view, bitmapOrigin)
            filter.addTarget(pipelineBinding)
            settings.getFilter().addTarget(pipelineBinding)
            pipeline?.addInput(filter)

            // The rest runs on the main thread 200ms later; the Single succeeds only when
            // requestBitmap calls back, so it never emits if no frame is rendered.
            Handler(Looper.getMainLooper()).postDelayed({
                pipeline?.addFilter(settings.getFilter())
                filter.addTarget(settings.getFilter())
                pipeline?.startRendering()
                pipeline?.requestBitmap {
                    // Rescales the render to the source size so the mask from bitmapDetect is
                    // applied at matching dimensions.
                    val scaledBitmap = Bitmap.createScaledBitmap(it, bitmapOrigin.width, bitmapOrigin.height, false)
                    val bitmap = BitmapUtil.applyMask(scaledBitmap, bitmapDetect)
                    emitter.onSuccess(bitmap)
                }
                view.requestRender()
            }, 200)
        }
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        // detectBitmap must finish first because its mask feeds createWavesObservable; face
        // detection and rendering are then zipped, so both must succeed, and either error goes to
        // onFail.
        val zip =
            BitmapUtil.detectBitmap(context, iBitmap.first(), markBitmap)
                .flatMap {
                    Single.zip(detectFaces(iBitmap.first()), createWavesObservable(iBitmap.first(), it), FaceBitmapPairer)
                }
        subscription.add(
            applySchedulers(zip)
            .subscribe( {
                // A null context, an empty mark list or a mark that fails to load each ends in
                // onFail rather than a result.
                context?.let { ctx ->
                    val markBitmaps = getMarkPaths(ctx)
                    if (markBitmaps.isNotEmpty()) {
                        val bitmap = it[1] as Bitmap
                        val face = it[0] as Face
                        // The face crop's size sets the size the mark is scaled to.
                        val faceDetect = BitmapUtil.cropFace(bitmap, face)
                        val markOne = loadBitmap(
                            ctx,
                            markBitmaps.first()
                        )
                        markOne?.let { mark ->
                            Bitmap.createScaledBitmap(mark, faceDetect.width, faceDetect.height, false)
                        }?.apply {
                            // The edge outline comes from the scaled mark, not from the blended
                            // face.
                            val cropped = cutOutBitmap(this)
                            val wavesAddedBitmap = BitmapUtil.blendBitmap(
                                faceDetect,
                                this
                            )
                            // Both layers sit at the face box shifted 50px, so a box at top 120
                            // and left 80 places them at 70 and 30, with the outline drawn over
                            // the blended face.
                            val resultBitmap = BitmapUtil.drawBitmapAt(
                                wavesAddedBitmap,
                                iBitmap.first(),
                                face.boundingBox.top.toFloat() - 50f,
                                face.boundingBox.left - 50f
                            )
                            onSuccess( BitmapUtil.drawBitmapAt(
                                    cropped,
                                    resultBitmap,
                                    face.boundingBox.top - 50f,
                                    face.boundingBox.left - 50f
                                )
                            )
                        } ?: run { onFail() }
                    } else {
                        onFail()
                    }
                } ?: onFail()
            } , ErrorCallbackConsumer ( onFail ) )
        )
    }
}
