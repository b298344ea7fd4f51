package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import android.graphics.Path
import android.os.Handler
import android.os.Looper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import ed.f0_2
import filters.BaseFilter
import filters.ViewFilter
import io.reactivex.rxjava3.disposables.a_2
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.GPUImageView
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import oc.r0_2
import oc.t0_2
import qc.g_2

class DottedPlasticFilter : BaseFilter(80026, 80003), ViewFilter {

    override fun getTitle(): String = "Dotted Plastic"

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.process(subscription, iBitmap, onSuccess, onFail)
        val gpuImageView =
            currentView() ?: error("Please set view first!!!")
        val context = gpuImageView.context
        val previewFilterResId = getPreviewPaths(context)
        // With no preview paths, onFail is called and nothing is subscribed.
        if (previewFilterResId.isNotEmpty()) {
            // The first stage pairs the bitmap filtered with f0_2 (pair.first, used as background)
            // with a Face (pair.second). The face region of the unfiltered input is then pasted
            // over that background.
            val process =
                r0_2.F2(
                    createFilteredBitmap(gpuImageView, iBitmap.first(), f0_2(10f)),
                    BitmapUtil.toObservable(iBitmap.first()),
                    FacePairCreator,
                )
                    .r0 { pair ->
                        createFaceBlurBitmap(iBitmap.first(), pair.first, pair.second)
                    }
                    .r0 {
                        // Only the first preview path is used, even when more exist.
                        val filterBitmap = loadPreview(gpuImageView.context, previewFilterResId[0])
                        val filter = filterBitmap?.let {
                            BitmapUtil.toGpuFilter(
                                it,
                                ed.c_2::class.java,
                            )
                        }
                        createFilteredBitmap(gpuImageView, it, filter)
                    }

            subscription.b(
                process
                    .applySchedulers()
                    .i0(FailCallbackConsumer(onFail))
                    .L1(
                        SuccessCallbackConsumer(onSuccess),
                        ErrorCallbackConsumer(onFail),
                    ),
            )
        } else {
            onFail()
        }
    }

    private fun createFilteredBitmap(
        gpuImageView: GPUImageView,
        bitmap: Bitmap,
        filter: GPUImageFilter?,
    ): r0_2<Bitmap> {
        return r0_2.R { emitter ->
            renderFilter(filter, gpuImageView, bitmap, emitter)
        }
    }

    private fun renderFilter(
        filter: GPUImageFilter?,
        gpuImageView: GPUImageView,
        bitmap: Bitmap,
        emitter: t0_2<Bitmap>,
    ) {
        if (filter != null) {
            gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE)
            gpuImageView.setImage(bitmap)
            gpuImageView.setFilter(filter)
            gpuImageView.h()
            // Give the view time to render before capturing its content.
            Handler(Looper.getMainLooper()).postDelayed({
                emitViewBitmap(emitter, gpuImageView)
            }, 200)
        }
    }

    private fun emitViewBitmap(
        emitter: t0_2<Bitmap>,
        gpuImageView: GPUImageView,
    ) {
        emitter.onSuccess(gpuImageView.capture())
    }

    fun createFaceBlurBitmap(
        bitmapOrg: Bitmap,
        backgroundBitmap: Bitmap,
        face: Face,
    ): r0_2<Bitmap> {
        return r0_2.R { emitter ->
            blendFaceBlur(face, bitmapOrg, backgroundBitmap, emitter)
        }
    }

    // Pastes the clipped face region of the original onto the background bitmap.
    private fun blendFaceBlur(
        face: Face,
        bitmapOrg: Bitmap,
        backgroundBitmap: Bitmap,
        emitter: t0_2<Bitmap>,
    ) {
        val ovalCx = face.boundingBox.centerX().toFloat()
        val ovalCy = face.boundingBox.centerY().toFloat()
        // ovalLeft and ovalTop come back to the box's left and top edges, up to rounding of the
        // integer centre. For a box at left 100 with width 200, centerX is 200 and ovalLeft is
        // 100.
        val ovalLeft = ovalCx - face.boundingBox.width() / 2f
        val ovalTop = ovalCy - face.boundingBox.height() / 2f

        val faceBitmap = BitmapUtil.cropFaceRegion(bitmapOrg, face, 50)
        val path = Path().apply {
            // The clip rectangle sits 70 px inside every edge of the crop. For a 400x300 crop it
            // spans 70..330 by 70..230.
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
        // faceBitmap is not read after clipping, so it is recycled here. Only clippedBitmap goes
        // on to the overlay.
        faceBitmap.recycle()
        val resultBitmap = BitmapUtil.overlayBitmap(
            backgroundBitmap,
            clippedBitmap,
            ovalLeft - 50f,
            ovalTop - 50f,
        )
        emitter.onSuccess(resultBitmap)
    }

    private object FacePairCreator : qc.c_2<Bitmap, Face, Pair<Bitmap, Face>> {
        override fun apply(t: Bitmap, u: Face): Pair<Bitmap, Face> {
            return t to u
        }
    }

    private class ErrorCallbackConsumer(
        private val onFail: () -> Unit,
    ) : g_2<Throwable> {
        /**
         * The Throwable is dropped because onFail takes no arguments.
         */
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class SuccessCallbackConsumer(
        private val onSuccess: (Bitmap) -> Unit,
    ) : g_2<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }

    private class FailCallbackConsumer(
        private val onFail: () -> Unit,
    ) : g_2<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    override fun setView(view: GPUImageView) {
        applyFilterToView(view)
    }
}
