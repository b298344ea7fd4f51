/*
 * Builds a two-image dripping collage from a source photo and a background. applyFilter runs one
 * RxJava chain: prepareSource on the first image with the optional mark, then cutPerson isolates
 * the person through face detection, then createDrippingBitmap erases parts of that cutout with an
 * overlay file. DrippingResultConsumer lays the cutout over the second image and draws a shrunken
 * copy on top. prepare must run first, because applyFilter returns without calling either callback
 * while context is null. Any error in the chain reaches FailureConsumer.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.util.BlendHelper
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class DrippingEffectPreset :
    BaseFilter(
        40_009,
        40_001
    ),
    CollagePreset2,
    BitmapProcessor {

    /**
     * Set only by prepare, and read by both applyFilter and createDrippingBitmap.
     */
    private var context: Context? = null
    /**
     * May stay null; it is passed as is to prepareSource.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    /**
     * Index 0 is the photo to cut out and index 1 is the background used by
     * DrippingResultConsumer.
     */
    override fun getImageCount(): Int = 2

    override fun getName(): String = "Dripping Effect"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        if (context != null) {
            // With fewer than two images, onFail runs at once. Any images after the second are
            // ignored.
            if (iBitmap.size > 1) {
                val disposable =
                    BitmapUtil.prepareSource(context!!, iBitmap.first(), bitmapMark)
                        .flatMap { bitmap ->
                            cutPersonObservable(bitmap)
                        }
                        .flatMap { bitmap ->
                            createDrippingObservable(bitmap)
                        }
                        .applySchedulers()
                        .subscribe(
                            DrippingResultConsumer(iBitmap, onSuccess),
                            FailureConsumer(onFail)
                        )

                // Registering the disposable lets the caller cancel the chain, so neither callback
                // fires after disposal.
                subscription.add(disposable)
            } else onFail()
        }
    }

    private fun cutPersonObservable(bitmapOrigin: Bitmap): Single<Bitmap> {
        // The emitter completes later, from detectFace's callbacks, not when this lambda returns.
        return Single.create { emitter ->
            cutPerson(bitmapOrigin, emitter)
        }
    }

    private fun createDrippingObservable(bitmapDetection: Bitmap): Single<Bitmap> {
        return Single.create { emitter ->
            createDrippingBitmap(bitmapDetection, emitter)
        }
    }

    private class DrippingResultConsumer(
        private val iBitmap: List<Bitmap>,
        private val onSuccess: (Bitmap) -> Unit
    ) :
        Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            val width = t.width
            val height = t.height
            // Whatever size overlay returns is drawn at the origin of a canvas sized to t, so any
            // part beyond t's bounds is clipped.
            val drippingBitmap = BitmapUtil.overlay(t, iBitmap[1])

            // For a 1000x800 result this gives 800x640, placed at (100, 80), leaving a 10% margin
            // on every side: 100 + 800 + 100 = 1000.
            val scaledWidth = (width * 0.8).toInt()
            val scaledHeight = (height * 0.8).toInt()

            // Resize the bitmap
            val resizedBitmap = Bitmap.createScaledBitmap(t, scaledWidth, scaledHeight, false)

            // Calculate the position to draw the resized bitmap
            val x = width * 0.1f  // Center horizontally
            val y = height * 0.1f  // Center vertically

            // Create a new bitmap with the original size
            val combinedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            // Create a blank canvas to draw the bitmaps
            val canvas = Canvas(combinedBitmap)

            // Draw the first bitmap on the canvas
            canvas.drawBitmap(drippingBitmap, 0f, 0f, null)

            // Draw the scaled bitmap on top of the first bitmap
            canvas.drawBitmap(resizedBitmap, x, y, null)

            onSuccess.invoke(combinedBitmap)
        }
    }

    private class FailureConsumer(
        private val onFail: () -> Unit
    ) :
        Consumer<Throwable> {
        /**
         * The throwable is dropped, so the caller learns only that some step failed, not which
         * one.
         */
        override fun accept(it: Throwable) {
            onFail.invoke()
        }

    }

    companion object {
        private fun cutPerson(bitmapOrigin: Bitmap, emitter: SingleEmitter<Bitmap>) {
            // On success, the detection result is handed to cutOutPerson and the cutout completes
            // the Single. On failure, the Single errors and the whole chain stops.
            BitmapUtil.detectFace(bitmapOrigin, {
                val bitmap = BitmapUtil.cutOutPerson(bitmapOrigin, it)
                emitter.onSuccess(bitmap)
            }, {
                emitter.onError(IllegalStateException("Fail to cut out person"))
            })
        }

        /**
         * Declared as an extension in the companion so that it can read the instance's private
         * context.
         */
        private fun DrippingEffectPreset.createDrippingBitmap(
            bitmapDetection: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            context?.let {
                val filePaths = getFilePaths(it)
                // With no overlay files the chain errors and onFail runs.
                if (filePaths.isNotEmpty()) {
                    // The blended bitmap sets the width and height of the output canvas and of the
                    // resized mask.
                    val mBitmap = BlendHelper.blend(
                        bitmapDetection,
                        bitmapDetection,
                        1
                    )
                    // If loading fails, resizedBitmap is null and nothing is erased. The output is
                    // then just the blended image, two rows shorter.
                    val drippingBitmap = loadBitmap(it, filePaths.first())
                    val resizedBitmap = drippingBitmap?.let { bitmapOverlay ->
                        BitmapUtil.resize(bitmapOverlay, mBitmap.width, mBitmap.height)
                    }
                    // Two pixels shorter than mBitmap, so its bottom two rows are cut off: a
                    // 500-pixel-tall blend gives a 498-pixel-tall result.
                    val overlayBitmap = Bitmap.createBitmap(
                        mBitmap.width,
                        mBitmap.height - 2,
                        Bitmap.Config.ARGB_8888
                    )
                    val overlayCanvas = Canvas(overlayBitmap)

                    overlayCanvas.drawBitmap(
                        mBitmap,
                        0f,
                        0f,
                        null
                    )

                    // DST_OUT erases the image wherever the dripping mask is opaque
                    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
                    }

                    // The mask is resized to the full mBitmap height, so its bottom two rows also
                    // fall outside this canvas.
                    resizedBitmap?.let { resized ->
                        overlayCanvas.drawBitmap(
                             resized,
                             0f,
                             0f,
                             paint
                        )
                    }
                    emitter.onSuccess(overlayBitmap)
                } else {
                    emitter.onError(IllegalStateException("No dripping overlay available"))
                }
            } ?: run {
                emitter.onError(IllegalStateException("Please set Context first!!!"))
            }
        }

    }
}
