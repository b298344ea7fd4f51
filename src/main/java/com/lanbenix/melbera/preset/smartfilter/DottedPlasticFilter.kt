/*
 * Produces a stylized photo by blurring the whole input, pasting a face region from the unblurred
 * input back over it, then additively blending a preview bitmap on top. The work is one RxJava
 * Single chain built in applyFilter: a GPU blur capture zipped with a detected Face, then the face
 * composite, then a second GPU pass. Both GPU passes render through the same bound GPUImageView
 * one after the other, replacing its image and filter each time, so a view must be bound before
 * applyFilter runs. Results and errors reach the caller only through the onSuccess and onFail
 * callbacks.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter
import app.filter.BaseFilter
import app.filter.ViewFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.BiFunction
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter

class DottedPlasticFilter : BaseFilter(80026, 80003), ViewFilter {

    override fun getName(): String = "Dotted Plastic"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        val gpuImageView =
            currentView() ?: error("Please set view first!!!")
        val context = gpuImageView.context
        // Only the first entry is used, in the final blend pass below.
        val previewFilterResId = getPreviewPaths(context)
        if (previewFilterResId.isNotEmpty()) {
            // The first stage pairs the bitmap filtered with GPUImageGaussianBlurFilter (pair.first, used as background)
            // with a Face (pair.second). The face region of the unfiltered input is then pasted
            // over that background.
            val process =
                Single.zip(
                    createFilteredBitmap(gpuImageView, iBitmap.first(), GPUImageGaussianBlurFilter(10f)),
                    BitmapUtil.toObservable(iBitmap.first()),
                    FacePairCreator,
                )
                    .flatMap { pair ->
                        createFaceBlurBitmap(iBitmap.first(), pair.first, pair.second)
                    }
                    .flatMap {
                        // If loadPreview returns null, filter stays null and renderFilter emits an
                        // error, so the chain ends in onFail rather than in a crash.
                        val filterBitmap = loadPreview(gpuImageView.context, previewFilterResId[0])
                        val filter = filterBitmap?.let {
                            BitmapUtil.toGpuFilter(
                                it,
                                GPUImageAddBlendFilter::class.java,
                            )
                        }
                        createFilteredBitmap(gpuImageView, it, filter)
                    }

            // Adding the subscription to the caller's CompositeDisposable lets the caller cancel a
            // pending render by clearing it.
            subscription.add(
                process
                    .applySchedulers()
                    .subscribe(
                        SuccessCallbackConsumer(onSuccess),
                        ErrorCallbackConsumer(onFail),
                    ),
            )
        } else {
            // No preview path means no rendering at all; the failure is reported right away.
            onFail()
        }
    }

    private fun createFilteredBitmap(
        gpuImageView: GPUImageView,
        bitmap: Bitmap,
        filter: GPUImageFilter?,
    ): Single<Bitmap> {
        // Nothing renders until the Single is subscribed, which happens when zip or flatMap
        // reaches this stage.
        return Single.create { emitter ->
            renderFilter(filter, gpuImageView, bitmap, emitter)
        }
    }

    private fun renderFilter(
        filter: GPUImageFilter?,
        gpuImageView: GPUImageView,
        bitmap: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        if (filter != null) {
            // CENTER_INSIDE keeps the whole bitmap inside the view, so the capture holds the full
            // frame.
            gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            gpuImageView.setImage(bitmap)
            gpuImageView.setFilter(filter)
            gpuImageView.requestRender()
            // Give the view time to render before capturing its content.
            Handler(Looper.getMainLooper()).postDelayed({
                // The capture runs on the main thread after a fixed 200 ms wait; a render slower
                // than that would be captured early.
                emitViewBitmap(emitter, gpuImageView)
            }, 200)
        } else {
            emitter.onError(IllegalStateException("Preview filter unavailable"))
        }
    }

    private fun emitViewBitmap(
        emitter: SingleEmitter<Bitmap>,
        gpuImageView: GPUImageView,
    ) {
        emitter.onSuccess(gpuImageView.capture())
    }

    fun createFaceBlurBitmap(
        bitmapOrg: Bitmap,
        backgroundBitmap: Bitmap,
        face: Face,
    ): Single<Bitmap> {
        return Single.create { emitter ->
            blendFaceBlur(face, bitmapOrg, backgroundBitmap, emitter)
        }
    }

    // Pastes the clipped face region of the original onto the background bitmap.
    private fun blendFaceBlur(
        face: Face,
        bitmapOrg: Bitmap,
        backgroundBitmap: Bitmap,
        emitter: SingleEmitter<Bitmap>,
    ) {
        // For a bounding box from x=100 to x=300, centerX is 200 and width is 200, so ovalLeft is
        // 100, the box's left edge.
        val ovalCx = face.boundingBox.centerX().toFloat()
        val ovalCy = face.boundingBox.centerY().toFloat()
        val ovalLeft = ovalCx - face.boundingBox.width() / 2f
        val ovalTop = ovalCy - face.boundingBox.height() / 2f

        val faceBitmap = BitmapUtil.cropFaceRegion(bitmapOrg, face, 50)
        // A closed rectangle inset 70 px on every side of the crop; a 300x300 crop gives corners
        // at (70,70) and (230,230).
        val path = Path().apply {
            val padding = 70f
            moveTo(padding, padding)
            lineTo(faceBitmap.width - padding, padding)
            lineTo(
                faceBitmap.width - padding,
                faceBitmap.height - padding
            )
            lineTo(padding, faceBitmap.height - padding)
            lineTo(padding, padding)
        }
        val clippedBitmap = BitmapUtil.clipToPath(faceBitmap, 50f, path)
        // faceBitmap is not read after clipToPath, so its pixel memory is released here.
        faceBitmap.recycle()
        // The offset subtracts the same 50 passed to cropFaceRegion. With ovalLeft 100 the clipped
        // bitmap is placed at x=50.
        val resultBitmap = BitmapUtil.overlayBitmap(
            backgroundBitmap,
            clippedBitmap,
            ovalLeft - 50f,
            ovalTop - 50f,
        )
        emitter.onSuccess(resultBitmap)
    }

    /**
     * Adapts Kotlin's Pair to the BiFunction that Single.zip needs, keeping zip's argument order:
     * bitmap first, face second.
     */
    private object FacePairCreator : BiFunction<Bitmap, Face, Pair<Bitmap, Face>> {
        override fun apply(t: Bitmap, u: Face): Pair<Bitmap, Face> {
            return t to u
        }
    }

    /**
     * The Throwable is dropped, so onFail receives no cause.
     */
    private class ErrorCallbackConsumer(
        private val onFail: () -> Unit,
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class SuccessCallbackConsumer(
        private val onSuccess: (Bitmap) -> Unit,
    ) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }

    private class FailCallbackConsumer(
        private val onFail: () -> Unit,
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    /**
     * Binding only forwards to applyFilterToView; the filter chain itself starts in applyFilter.
     */
    override fun bindGpuImageView(view: GPUImageView) {
        applyFilterToView(view)
    }
}
