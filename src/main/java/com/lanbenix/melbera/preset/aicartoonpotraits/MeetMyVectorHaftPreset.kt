/*
 * Produces a stylised portrait from the first input bitmap. A detect bitmap is built from that
 * input and bitmapMark; face detection and a GPU brightness pass then run side by side, and their
 * results are zipped into a Pair. The face is cropped from the filtered image, two asset bitmaps
 * are layered over the crop, and the layers are stamped onto the original at the face position.
 * context, pipeline, bitmapMark and the bound view are shared state: prepare and bindFastImageView
 * must run before applyFilter, or the chain fails and onFail runs.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import project.android.imageprocessing.input.FilterInput
import project.android.imageprocessing.output.PipelineBinding
import effects.ImageEffect
import effects.ImageEffectFilter
import kotlin.Pair
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import project.android.imageprocessing.FastImageProcessingView
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.EffectProcessor
import project.android.imageprocessing.EditPipeline

class MeetMyVectorHaftPreset : BaseFilter(10017, 10005), EffectProcessor, BitmapProcessor {

        /**
         * Stays null until prepare is called; composeFaceResult then signals an error instead of
         * loading assets.
         */
        private var context: Context? = null
        /**
         * Every pipeline call below uses a safe call, so nothing reaches the pipeline until
         * attachToPipeline has run.
         */
        private var pipeline: EditPipeline? = null

        /**
         * Handed to BitmapUtil.loadDetectBitmap with the first input to build the detect bitmap.
         */
        private var bitmapMark: Bitmap? = null

        override fun prepare(context: Context) {
            this.context = context
        }

        override fun attachToPipeline(pipeline: EditPipeline) {
            this.pipeline = pipeline
        }

        override fun setBitmapMark(bitmap: Bitmap?) {
            this.bitmapMark = bitmap
        }

        override fun bindFastImageView(view: FastImageProcessingView) {
            attachView(view)
        }

        override fun getName(): String = "Meet My Vector Haft"

        override fun applyFilter(
            subscription: io.reactivex.rxjava3.disposables.CompositeDisposable,
            iBitmap: MutableList<Bitmap>,
            onSuccess: (Bitmap) -> Unit,
            onFail: () -> Unit
        ) {
            super.applyFilter(subscription, iBitmap, onSuccess, onFail)

            // Only the first bitmap is used; on an empty list first() throws here, before any
            // Single exists, so the exception leaves applyFilter instead of reaching onFail.
            val disposable = BitmapUtil.loadDetectBitmap(context, iBitmap.first(), bitmapMark)
                .flatMap { bitmapDetect ->
                    Single.zip(
                        loadFaceDetection(iBitmap.first()),
                        filterBitmapObservable(iBitmap.first(), bitmapDetect),
                        FacePairCreator
                    )
                }.flatMap { pairFaceBitmap ->
                    filterFacePair(pairFaceBitmap, iBitmap.first())
                }

            // Adding the subscription to the caller's CompositeDisposable lets the caller cancel
            // the chain by disposing that composite.
            val result = applySchedulers(disposable)
                .subscribe(ResultConsumer(onSuccess), ErrorConsumer(onFail))

            subscription.add(result)
        }

        private fun loadFaceDetection(
            bitmap: Bitmap
        ) = Single.create<Face> { e ->
            runFaceDetection(bitmap, e)
        }

        private fun runFaceDetection(
            bitmap: Bitmap,
            e: SingleEmitter<Face>
        ) {
            // The first callback delivers a face and the second becomes an error; a SingleEmitter
            // honours only its first terminal signal.
            BitmapUtil.detectFaces(bitmap, { face ->
                e.onSuccess(face)
            }, {
                e.onError(IllegalStateException("No faces or detect face error"))
            })
        }

        private fun filterBitmapObservable(
            bitmapOrigin: Bitmap,
            bitmapDetect: Bitmap
        ) = Single.create<Bitmap> { e ->
            startRendering(bitmapOrigin, bitmapDetect, e)
        }

        private fun startRendering(
            bitmapOrigin: Bitmap,
            bitmapDetect: Bitmap,
            e: SingleEmitter<Bitmap>
        ) {
            // This throws inside the Single.create block, which RxJava turns into onError, so a
            // missing view ends in onFail.
            val safeView = processingView ?: throw IllegalStateException("Please set view first!!!")

            val filter = ImageEffectFilter(safeView.context).apply {
                filter.setFloat(ImageEffect.brightnessKey, 7f)
            }

            // One binding is shared by the input and the filter so both attach to the same
            // pipeline.
            val binding = PipelineBinding(pipeline)
            val input = FilterInput(safeView, bitmapOrigin).apply {
                bindPipeline(binding)
            }
            filter.filter.bindPipeline(binding)
            pipeline?.addInput(input)

            // Finish the setup on the main thread after a short delay
            Handler(Looper.getMainLooper()).postDelayed({
                finishRendering(filter, input, safeView, bitmapOrigin, bitmapDetect, e)
            }, 200)
        }

        private fun finishRendering(
            filter: ImageEffectFilter,
            input: FilterInput,
            view: FastImageProcessingView,
            bitmapOrigin: Bitmap,
            bitmapDetect: Bitmap,
            e: SingleEmitter<Bitmap>
        ) {
            // The filter is added only after the delay, and the input is then rebound from the
            // binding to the filter, so the filter sits between them before process runs.
            pipeline?.addFilter(filter.filter)

            input.bindPipeline(filter.filter)

            pipeline?.process()

            // The Single completes from this callback once the pipeline delivers its output.
            pipeline?.onResult { bitmapFilter ->
                scaleAndCompose(bitmapOrigin, bitmapDetect, e, bitmapFilter)
            }

            view.requestRender()
        }

        private fun scaleAndCompose(
            bitmapOrigin: Bitmap,
            bitmapDetect: Bitmap,
            e: SingleEmitter<Bitmap>,
            bitmapFilter: Bitmap
        ) {
            // The filter output is stretched to the original's size with no bilinear filtering,
            // e.g. 512x512 becomes 1080x1350 for a 1080x1350 source, so both inputs to
            // composeWithDetect share the original's dimensions.
            val bitmapFilterScale = Bitmap.createScaledBitmap(
                bitmapFilter, bitmapOrigin.width, bitmapOrigin.height, false
            )
            val compose = BitmapUtil.composeWithDetect(bitmapFilterScale, bitmapDetect)
            e.onSuccess(compose)
        }

        /**
         * A singleton combiner for zip that pairs the detected face with the filtered bitmap.
         */
        private object FacePairCreator : BiFunction<Face, Bitmap, Pair<Face, Bitmap>> {
            override fun apply(face: Face, bitmapFilter: Bitmap) = Pair(face, bitmapFilter)
        }

        private fun filterFacePair(
            pairFaceBitmap: Pair<Face, Bitmap>,
            bitmapOrigin: Bitmap
        ) = Single.create<Bitmap> { e ->
            composeFaceResult(pairFaceBitmap, bitmapOrigin, e)
        }

        private fun composeFaceResult(
            pairFaceBitmap: Pair<Face, Bitmap>,
            bitmapOrigin: Bitmap,
            e: SingleEmitter<Bitmap>
        ) {
            // return e.onError(...) signals the error and leaves the function in one step, since
            // both have type Unit.
            val ctx = context
                ?: return e.onError(IllegalStateException("Please set Context first!!!"))

            val assets = filterAssets(ctx)

            // At least two assets are needed; fewer ends in the same "Resource null" error as a
            // failed load.
            if (assets.size > 1) {
                val face = pairFaceBitmap.first
                val bitmapFace = BitmapUtil.cropFace(pairFaceBitmap.second, face, 100)
                // Both assets are scaled to the crop's size so that overlay and applyMask work on
                // bitmaps of equal size.
                val cloths = loadBitmap(ctx, assets[0])?.let {
                    Bitmap.createScaledBitmap(it, bitmapFace.width, bitmapFace.height, false)
                }
                val ancient = loadBitmap(ctx, assets[1])?.let {
                    Bitmap.createScaledBitmap(it, bitmapFace.width, bitmapFace.height, false)
                }
                cloths ?: return e.onError(IllegalStateException("Resource null"))
                ancient ?: return e.onError(IllegalStateException("Resource null"))
                // The first asset is overlaid on the crop, and that result then masks the second
                // asset.
                val maskCloths = BitmapUtil.overlay(bitmapFace, cloths)
                val maskAncient = BitmapUtil.applyMask(ancient, maskCloths)
                val box = face.boundingBox
                // The layer's top-left corner is 100 above and 100 left of the face box: a box at
                // top 300, left 250 puts it at 200f, 150f.
                val headBIdM = BitmapUtil.placeAt(
                    maskCloths,
                    bitmapOrigin, face.boundingBox.top - 100f,
                    face.boundingBox.left - 100f
                )
                // The second layer is drawn over the image that already holds the first layer, so
                // it ends up on top.
                val head = BitmapUtil.placeAt(
                    maskAncient,
                    headBIdM,
                    box.top - 100f,
                    box.left - 100f
                )
                e.onSuccess(head)

            } else {
                return e.onError(IllegalStateException("Resource null"))
            }
        }

        /**
         * Adapts the Kotlin success lambda to an RxJava Consumer for subscribe.
         */
        private class ResultConsumer(
            private val onSuccess: (Bitmap) -> Unit
        ) : Consumer<Bitmap> {
            override fun accept(result: Bitmap) {
                onSuccess(result)
            }
        }

        /**
         * The Throwable is dropped, because onFail takes no arguments.
         */
        private class ErrorConsumer(
            private val onFail: () -> Unit
        ) : Consumer<Throwable> {
            override fun accept(error: Throwable) {
                onFail()
            }
        }

}
