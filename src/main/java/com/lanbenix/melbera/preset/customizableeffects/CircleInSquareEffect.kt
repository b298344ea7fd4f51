/*
 * Builds a three-image collage: the first image and the mark bitmap go through
 * BitmapUtil.processImage, that result is composited with the second image resized to the first
 * image's size, and the composite is clipped to a circle and laid over the third image. prepare
 * must be called before applyFilter, and setBitmapMark's value is simply forwarded. The work is
 * one RxJava Single chain whose subscription joins the caller's CompositeDisposable, reporting
 * through onSuccess or onFail.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2

class CircleInSquareEffect : BaseFilter(40013), CollagePreset2, BitmapProcessor {
    override fun getImageCount(): Int = 3

    override fun getName(): String = "Circle in Square User Defined"

    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmapMark: Bitmap?) {
        this.bitmapMark = bitmapMark
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Checked before the size test, so a missing context throws straight to the caller even
        // when too few images are given, and onFail is not called.
        val context = this.context ?: throw IllegalStateException("Please set context first!!!")

        // Needs at least three images: index 0 goes through processImage, index 1 is composited
        // with its result, and index 2 becomes the circle's background. With fewer, failure is
        // reported at once.
        if (iBitmap.size > 2) {
            subscription.add(
                BitmapUtil.processImage(context, iBitmap.first(), bitmapMark)
                    .flatMap { bitmapDetect ->
                        val btm = BitmapUtil.composite(
                            bitmapDetect,
                            BitmapUtil.resizeBitmap(
                                iBitmap[1],
                                iBitmap.first().width,
                                iBitmap.first().height
                            )
                        )
                        // Keeping both steps in one flatMap chain means an error in either one
                        // reaches onFail.
                        composeCircleAsync(btm, iBitmap[2])
                    }
                    .applySchedulers()
                    .subscribe({
                        onSuccess.invoke(it)
                    }, {
                        onFail.invoke()
                    })
            )
        } else {
            onFail.invoke()
        }
    }

    private companion object {
        // Clips the overlay to a circle on a slightly larger canvas, then composites it over the background.
        fun emitCircleSquare(
            bitmapOverlayObject: Bitmap,
            bitmapBackground: Bitmap,
            emitter: SingleEmitter<Bitmap>
        ) {
            // r is the width minus three quarters of it in integer math; for a 400 px wide
            // overlay, 400*3/4 = 300, so r = 100 and the output is 500 x 500. Only the width is
            // used, so the output is always square.
            val r = bitmapOverlayObject.width - bitmapOverlayObject.width * 3 / 4
            val output = Bitmap.createBitmap(
                bitmapOverlayObject.width + r,
                bitmapOverlayObject.width + r,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(output)

            val paint = Paint().apply {
                isAntiAlias = true
            }

            canvas.drawARGB(0, 0, 0, 0)
            val left = output.width / 2.0f
            val top = output.width / 2.0f
            // The circle is centered with a diameter equal to the overlay width, leaving a margin
            // of r/2 on each side, 50 px in the 400 px example.
            val radius = bitmapOverlayObject.width / 2.0f
            canvas.drawCircle(left, top, radius, paint)

            // SRC_IN keeps the drawn bitmap only where the circle is already opaque, clipping the
            // overlay to the disc.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            // For the 500 px output this is 375 + 50 = 425 px, drawn from 50 px, so the image
            // spans 50 to 475 while the disc spans 50 to 450.
            val dstBitmap = BitmapUtil.resizeBitmap(
                bitmapOverlayObject,
                output.width * 3 / 4 + r / 2,
                output.height * 3 / 4 + r / 2
            )
            canvas.drawBitmap(dstBitmap, r / 2f, r / 2f, paint)

            // The background is stretched to the square output size before compositing.
            emitter.onSuccess(
                BitmapUtil.composite(
                    output,
                    BitmapUtil.resizeBitmap(bitmapBackground, output.width, output.height)
                )
            )
        }
    }

    private fun composeCircleAsync(
        bitmapOverlayObject: Bitmap,
        bitmapBackground: Bitmap
    ): Single<Bitmap> {
        return Single.create {
            // Single.create turns any exception thrown here into an error signal, which the chain
            // passes to onFail.
            emitCircleSquare(
                bitmapOverlayObject,
                bitmapBackground,
                it
            )
        }
    }
}
