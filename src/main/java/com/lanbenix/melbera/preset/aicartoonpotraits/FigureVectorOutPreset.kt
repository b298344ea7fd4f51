/*
 * Turns one photo into a layered cartoon portrait. applyFilter first detects a face, then builds
 * two bitmaps side by side: a filter source from BitmapUtil and a brightened copy from the GPU
 * pipeline. composeResult then stacks three asset masks, a circular cut of the merged face and the
 * untouched input on one canvas. prepare must run before applyFilter, and startPipeline needs both
 * the pipeline and processingView, or the chain ends in onFail. Results and failures arrive on the
 * main thread.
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

import com.lanbenix.melbera.extension.observeOnMain
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face

import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding

import effects.EffectChain
import effects.ImageEffect

import io.reactivex.rxjava3.disposables.CompositeDisposable

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

import project.android.imageprocessing.FastImageProcessingView

import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor

import project.android.imageprocessing.EditPipeline

class FigureVectorOutPreset : BaseFilter(10007, 10002), EffectProcessor, BitmapProcessor {

    /**
     * Set by attachToPipeline and read only by startPipeline; when null, the pipeline step fails
     * with an error.
     */
    private var pipeline: EditPipeline? = null
    /**
     * Set by prepare; applyFilter throws at once if it is still null.
     */
    private var appContext: Context? = null
    /**
     * Passed as-is to BitmapUtil.createFilterSource, so it may stay null.
     */
    private var bitmapMark: Bitmap? = null

    /**
     * Wraps the callback-based detectFace in a Single that ends either with a face or with an
     * error.
     */
    private fun detectFaces(bitmap: Bitmap): Single<Face> {
        return Single.create { emitter -> detectFace(bitmap, emitter) }
    }

    private fun createBitmapObservable(bitmapOrigin: Bitmap): Single<Bitmap> =
        Single.create { emitter -> startPipeline(bitmapOrigin, emitter) }

    /**
     * Copies the original into a new bitmap of the same size and config. DST_IN then keeps each
     * copied pixel only as far as the mask drawn at (x, y) is opaque there.
     */
    private fun applyMask(
        bitmapOriginal: Bitmap,
        mask: Bitmap,
        x: Float,
        y: Float
    ): Bitmap {
        val result = Bitmap.createBitmap(
            bitmapOriginal.width,
            bitmapOriginal.height,
            bitmapOriginal.config,
        )
        val canvas = Canvas(result)
        val paint = Paint()
        canvas.drawBitmap(
            bitmapOriginal, 0f, 0f, paint
        )
        paint.xfermode =
            PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        canvas.drawBitmap(mask, x, y, paint)
        return result
    }

    private fun observeFaceComposition(
        context: Context,
        bitmapOriginal: Bitmap,
        bitmapFilter: Bitmap,
        bitmapEdit: Bitmap,
        face: Face
    ): Single<Bitmap> {
        return Single.create { emitter ->
            composeResult(
                context,
                face,
                bitmapEdit,
                bitmapFilter,
                bitmapOriginal,
                emitter
            )
        }
    }

    override fun prepare(context: Context) {
        appContext = context
    }

    override fun attachToPipeline(pipeline: EditPipeline) {
        this.pipeline = pipeline
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun bindFastImageView(view: FastImageProcessingView) {
        bindView(view)
    }

    override fun getName(): String {
        return "Figure Vector Out"
    }

    /**
     * Runs face detection, then the two bitmap sources, then composition. Each step starts only
     * after the one before it succeeds.
     */
    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)

        // Thrown synchronously, before anything is subscribed, so onFail is not called in this
        // case.
        val context = appContext ?: throw IllegalStateException("Please set Context first!!!")

        val disposable = detectFaces(iBitmap.first())
            .flatMap { recResult ->
                val bitmap = Single.zip(
                    BitmapUtil.createFilterSource(context, iBitmap.first(), bitmapMark),
                    createBitmapObservable(iBitmap.first())
                ) { result1: Bitmap, result2: Bitmap ->
                    Pair(result1, result2)
                }
                // The arguments are crossed on purpose: the filter source is passed as
                // bitmapOriginal, the pipeline output as bitmapFilter and the raw input as
                // bitmapEdit.
                bitmap.flatMap {
                    observeFaceComposition(
                        context,
                        it.first,
                        it.second,
                        iBitmap.first(),
                        recResult
                    )
                }
            }.observeOnMain()
            .subscribe({ result ->
                onSuccess(result)
            }, {
                // Every error in the chain, whether no face, no view or missing assets, reaches
                // the caller as the same detail-free onFail.
                onFail()
            })
        // Added to the caller's composite so the caller can cancel the whole chain.
        subscription.add(disposable)
    }

    private fun startPipeline(bitmapOrigin: Bitmap, emitter: SingleEmitter<Bitmap>) {
        val view = processingView
        if (view != null) {
            val scene = EffectChain(view.context)
            val brightness = scene.processor()
            // Sets brightness to 7 on the chain's processor before anything is bound.
            brightness[ImageEffect.brightnessKey] = 7F
            // A null pipeline reports the same error as CompositeDisposable missing view.
            pipeline?.let { pipeline ->
                val binder = PipelineBinding(pipeline)
                val source = FilterInput(view, bitmapOrigin)
                source.bind(binder)
                scene.processor().bind(binder)
                pipeline.addInput(source)
                // The source is bound and registered first, and the run is posted 200 ms later on
                // the main looper. The emitter only completes once runPipeline's result listener
                // fires.
                Handler(Looper.getMainLooper()).postDelayed({
                    runPipeline(
                        pipeline,
                        scene,
                        source,
                        view,
                        emitter
                    )
                }, 200)
            } ?: emitter.onError(IllegalStateException("Please set view first!!!"))
        } else {
            emitter.onError(IllegalStateException("Please set view first!!!"))
        }
    }

    private fun composeResult(
        context: Context,
        face: Face,
        bitmapEdit: Bitmap,
        bitmapFilter: Bitmap,
        bitmapOriginal: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        val pagePathOnAssetsSortedList = loadPagePaths(context)
        // Needs at least three asset paths; only the first three are used, as masks 1, 2 and 3.
        if (pagePathOnAssetsSortedList.size > 2) {
            val fileImage1 = resolveFile(context, pagePathOnAssetsSortedList[0])
            val fileImage2 = resolveFile(context, pagePathOnAssetsSortedList[1])
            val fileImage3 = resolveFile(context, pagePathOnAssetsSortedList[2])
            if (fileImage1 != null && fileImage2 != null && fileImage3 != null) {
                //============================Calculate position===========================

                //toa do crop
                val centerFaceX =
                    face.boundingBox.centerX()
                        .toFloat()
                val centerFaceY =
                    face.boundingBox.centerY()
                        .toFloat()
                // The mask anchor sits 1.5 face widths left of and 1.5 face heights above the face
                // centre. For a 100×120 box centred at (300, 400), x = 150 and y = 220, and the
                // masks are scaled with 300, three face widths.
                val x = centerFaceX - face.boundingBox.width() * 1.5F
                val y = centerFaceY - face.boundingBox.height() * 1.5F

                //sprint mask 1
                val mask1FullScreen = BitmapUtil.loadScaledBitmap(
                    fileImage1,
                    3 * face.boundingBox.width()
                        .toFloat()
                )

                //sprint mask 2
                val mask2FullScreen = BitmapUtil.loadScaledBitmap(
                    fileImage2,
                    3 * face.boundingBox.width()
                        .toFloat()
                )

                //sprint mask 3
                val mask3FullScreen = BitmapUtil.loadScaledBitmap(
                    fileImage3,
                    3 * face.boundingBox.width()
                        .toFloat()
                )
                //result full screen, sized like the edited bitmap
                val resultBitmap = Bitmap.createBitmap(
                    bitmapEdit.width,
                    bitmapEdit.height, Bitmap.Config.ARGB_8888
                )

                //init full screen
                val canvas = Canvas(
                    resultBitmap
                )
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                // DST_OVER paints only where the canvas is still transparent, so each draw goes
                // behind the earlier ones. The final stack from top to bottom is mask 1, the
                // masked face, mask 2, then bitmapEdit.
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
                // Integer division: a face 101 pixels wide gives a radius of 50.
                val radius = face.boundingBox.width() / 2

                //edit full screen
                val editFullScreen = BitmapUtil.mergeBitmaps(bitmapFilter, bitmapOriginal)
                // The merged edit is first cut by mask 3 at the same anchor as the other masks,
                // then passed to applyFaceMask with the face and radius.
                val editMaskTopBitmap = BitmapUtil.applyFaceMask(
                    applyMask(editFullScreen, mask3FullScreen, x, y),
                    face, radius
                )

                //================================Draw full screen=================================

                //position of the masked face
                val editMaskTopBitmapCenterOfTopHairFilter = (centerFaceX - face.boundingBox.width() / 2F)
                // These hold the face box's left and top edges; the left one lives in the variable
                // named "Top". In the 100×120 example they are 250 and 340, and the face bitmap is
                // drawn one radius further up and left, at (200, 290).
                val editMaskTopBitmapCenterOfLeftHairFilter =(centerFaceY - face.boundingBox.height() / 2F)

                //draw mask 1
                canvas.drawBitmap(
                    mask1FullScreen,
                    x,
                    y,
                    paint
                )

                //draw filter camera
                canvas.drawBitmap(
                    editMaskTopBitmap,
                    editMaskTopBitmapCenterOfTopHairFilter - radius,
                    editMaskTopBitmapCenterOfLeftHairFilter - radius,
                    paint
                )

                //draw mask 2
                canvas.drawBitmap(
                    mask2FullScreen,
                    x,
                    y,
                    paint
                )

                //draw bitmap edit
                canvas.drawBitmap(
                    bitmapEdit,
                    0f,
                    0f,
                    paint
                )

                // The result has bitmapEdit's size, and anything drawn past its edges is clipped.
                emitter.onSuccess(resultBitmap)
            } else {
                // Both failure branches send the same message, so a missing file and too few paths
                // look alike.
                emitter.onError(IllegalStateException("Resource null"))
            }
        } else {
            emitter.onError(IllegalStateException("Resource null"))
        }
    }

    companion object {

        /**
         * Public so it can be reused outside the class. Detection failure becomes an
         * IllegalStateException on the emitter.
         */
        fun detectFace(bitmap: Bitmap, emitter: SingleEmitter<Face>) {
            BitmapUtil.detectFaceAsync(bitmap,
                { face ->
                    emitter.onSuccess(face)
                }, {
                    emitter.onError(IllegalStateException("Face detection null"))
                })
        }

        /**
         * Attaches the processor, binds the source to it, starts the run and then registers the
         * listener before asking the view to render. The Single stays pending until the listener
         * is called.
         */
        private fun runPipeline(
            pipeline: EditPipeline,
            scene: EffectChain,
            source: FilterInput,
            view: FastImageProcessingView,
            emitter: SingleEmitter<Bitmap>
        ) {
            pipeline.attach(scene.processor())
            source.bind(scene.processor())
            pipeline.run()
            pipeline.setResultListener { result ->
                emitResult(
                    emitter,
                    result
                )
            }
            view.requestRender()
        }

        /**
         * Completes the Single; later calls on the same emitter are ignored by RxJava.
         */
        private fun emitResult(emitter: SingleEmitter<Bitmap>, result: Bitmap) {
            emitter.onSuccess(result)
        }
    }

}
