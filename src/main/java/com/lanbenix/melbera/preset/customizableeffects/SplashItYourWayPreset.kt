/*
 * Builds a composite picture from two input bitmaps: the person is cut out of the first image,
 * then layered over the second image inside a frame loaded by name. applyFilter runs the steps as
 * an RxJava chain: prepareBitmap with the stored mask, then face detection and person cutting,
 * then masking. prepare must supply the Context before applyFilter runs. applyFilter also
 * refreshes listFrameName, and emitMaskedBitmap reads that list, so the two share state. Every
 * failure in the chain ends in onFail.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor

class SplashItYourWayPreset : BaseFilter(
    40005, 40005
), BitmapProcessor {
    private var context: Context? = null
    private var bitmapMask: Bitmap? = null
    private var listFrameName = listOf<String>()

    private fun doCutPerson(bitmap: Bitmap): Single<Bitmap> {
        return Single.create<Bitmap> { emitter ->
            emitCutPerson(bitmap, emitter)
        }
    }

    private fun emitCutPerson(bitmapOrigin: Bitmap, emitter: SingleEmitter<Bitmap>) {
        // The face callbacks drive the Single, so a detection failure becomes an error and reaches
        // applyFilter's onFail.
        BitmapUtil.detectFace(bitmapOrigin, { detectedFace ->
            val cutBitmap = BitmapUtil.cutPerson(bitmapOrigin, detectedFace)
            emitter.onSuccess(cutBitmap)
        }, {
            emitter.onError(IllegalStateException())
        })
    }

    private fun emitMaskedBitmap(
        context: Context,
        bitmapDetect: Bitmap,
        bitmapOverlay: Bitmap,
        bitmapBase: Bitmap,
        emitter: SingleEmitter<Bitmap>
    ) {
        // The frame is scaled to a square matching the width of the base image
        val frameBitmap = loadFrameBitmap(context, listFrameName.first())?.let {
            // For example, a base 1080 pixels wide gives a 1080x1080 frame.
            val width = bitmapBase.width
            Bitmap.createScaledBitmap(
                it, width, width, true
            )
        }
        if (frameBitmap != null) {
            // The height is scaled to keep the aspect ratio; the multiplication happens before the
            // integer division, so a 540x720 cut-out becomes 1080x1440.
            val detectBitmap = Bitmap.createScaledBitmap(
                bitmapDetect,
                frameBitmap.width,
                bitmapDetect.height * frameBitmap.width / bitmapDetect.width,
                false
            )
            val baseBitmap = BitmapUtil.resizeBitmap(
                bitmapOverlay, frameBitmap.width, frameBitmap.height
            )
            // Drawing the cut-out onto the resized overlay happens before maskBitmap clips that
            // combined image to the frame.
            val canvas = Canvas(baseBitmap)
            canvas.drawBitmap(detectBitmap, 0f, 0f, null)
            val maskedBitmap = BitmapUtil.overlayBitmaps(
                BitmapUtil.maskBitmap(baseBitmap, frameBitmap), BitmapUtil.transformBitmap(
                    detectBitmap, frameBitmap.height / 1.5f
                )
            )
            // These bitmaps are recycled only after overlayBitmaps has used them; the caller's
            // cut-out bitmapDetect is recycled too, so it must not be reused afterwards.
            frameBitmap.recycle()
            detectBitmap.recycle()
            bitmapDetect.recycle()
            emitter.onSuccess(maskedBitmap)
        } else {
            // This error is raised when loadFrameBitmap returns null for the first frame name.
            emitter.onError(IllegalStateException("Resource null"))
        }

    }

    /**
     * Without this call, applyFilter throws instead of calling onFail.
     */
    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    /**
     * This count matches applyFilter's need for at least two input bitmaps.
     */
    override fun getImageCount(): Int = 2

    override fun getName(): String = "Splash It Your Way"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        if (iBitmap.size > 1) {
            val context =
                context ?: throw IllegalStateException("Please set Context first!!!")
            // The names are stored in the field because emitMaskedBitmap reads the first entry; an
            // empty list leads to onFail.
            listFrameName = loadFrameNames(context)
            if (iBitmap.size > 1 && listFrameName.isNotEmpty()) {
                // Cut the person out, then combine it with the second image and a frame
                subscription.add(
                    BitmapUtil.prepareBitmap(context, iBitmap.first(), bitmapMask)
                        .flatMap { doCutPerson(it) }
                        .flatMap {
                            // The first image acts as the background (the frame's size source),
                            // the second as the overlay, and the cut person as the detected layer.
                            createMaskedBitmap(
                                iBitmap.first(),
                                iBitmap[1],
                                it,
                                context
                            )
                        }
                        .applySchedulers()
                        .subscribe({ onSuccess.invoke(it) }, { onFail.invoke() })
                )
            } else {
                onFail.invoke()
            }
        } else {
            onFail.invoke()
        }
    }

    fun createMaskedBitmap(
        bitmapBackGround: Bitmap, bitmapOverLay: Bitmap, bitmapDetect: Bitmap,
        context: Context,
    ): Single<Bitmap> {
        // The work is deferred until subscription, so it runs on the schedulers set by
        // applySchedulers.
        return Single.create<Bitmap> { emitter ->
            emitMaskedBitmap(
                context,
                bitmapDetect,
                bitmapOverLay,
                bitmapBackGround,
                emitter
            )
        }
    }
}
