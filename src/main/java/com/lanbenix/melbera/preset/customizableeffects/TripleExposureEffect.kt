/*
 * Layers three input bitmaps into one picture. The first input and bitmapMark go to
 * BitmapUtil.addWatermark, and the emitted bitmap sets the output size. cropToFit center-crops and
 * scales the other two inputs to that size. withAlpha fades the third input to 125, and the
 * emitted bitmap gets a CGENativeLibrary curve and alpha 200. All layers are drawn over white in
 * this order: second input, third input, figure. applyFilter throws IllegalStateException unless
 * prepare was called first.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.wysaid.nativePort.CGENativeLibrary
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2

class TripleExposureEffect : BaseFilter(
    40017
), CollagePreset2, BitmapProcessor {
    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    /**
     * Three inputs, matching the size > 2 check that guards the reads of indices 1 and 2.
     */
    override fun getImageCount(): Int = 3

    override fun getName(): String = "Triple Exposure with Figure"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // This check runs before the size test, so a missing context throws on the caller's thread
        // even when there are too few inputs, rather than reaching onFail.
        val context = context ?: throw IllegalStateException("Please set context first!!!")

        if (iBitmap.size > 2) {
            subscription.add(
                BitmapUtil.addWatermark(context, iBitmap.first(), bitmapMark)
                    .applySchedulers()
                    .subscribe(
                        { bitmapDetect ->
                            // Create an empty bitmap with the same size as the detected bitmap
                            val outputBitmap = Bitmap.createBitmap(
                                bitmapDetect.width, bitmapDetect.height, Bitmap.Config.ARGB_8888
                            )

                            // Fit the other inputs to the detected bitmap
                            val bitmap1 = iBitmap[2].withAlpha(125)
                            // Alpha is applied to the whole third input before cropping, and the
                            // crop and scale carry that alpha into bitmap2.
                            val bitmap2 = bitmap1.cropToFit(bitmapDetect)
                            val bitmap3 = iBitmap[1].cropToFit(bitmapDetect)

                            // Apply a color curve to the detected figure
                            val bitmap4 = CGENativeLibrary.filterImage_MultipleEffects(
                                bitmapDetect,
                                "@curve R(0, 0)(120, 96)(165, 255)G(90, 0)(131, 145)(172, 255)B(77, 0)(165, 167)(255, 255)",
                                0.5f,
                            )
                            // Alpha 200 out of 255 leaves the figure about 78% opaque, so the
                            // layers beneath stay partly visible.
                            val bitmap5 = bitmap4.withAlpha(200)

                            // Create a Canvas to draw the bitmaps
                            val canvas = Canvas(outputBitmap)
                            // Every layer has the output's size and is drawn at the origin. White
                            // shows only where no layer above it is fully opaque.
                            canvas.drawColor(Color.WHITE)

                            // Second input as the base layer
                            canvas.drawBitmap(bitmap3, 0f, 0f, null)
                            // Semi-transparent third input
                            canvas.drawBitmap(bitmap2, 0f, 0f, null)
                            // Curve-adjusted figure on top
                            canvas.drawBitmap(bitmap5, 0f, 0f, null)

                            // RxJava routes exceptions thrown in this lambda, from createBitmap or
                            // the native filter, to OnError and so to onFail.
                            onSuccess(outputBitmap)
                        },
                        OnError(onFail)
                    )
            )
        } else {
            onFail()
        }
    }

    // Center-crops this bitmap to the aspect ratio of originBitmap and scales it to that size
    private fun Bitmap.cropToFit(
        originBitmap: Bitmap,
    ): Bitmap {
        val backgroundBitmap = this
        // aspectRatio is the target's height over its width. Example: target 1000x500 (0.5) and
        // this bitmap 800x800 give height 400, which fits, so the crop is 800x400 at offset
        // (0,200) and is then scaled to 1000x500.
        val aspectRatio = originBitmap.height.toFloat() / originBitmap.width
        var width = backgroundBitmap.width
        var height = (backgroundBitmap.width * aspectRatio).toInt()

        // If a full-width crop would be too tall, full height is used instead. Example: target
        // 500x1000 (2.0) and this bitmap 800x800 give height 1600 > 800, so height becomes 800 and
        // width 800*0.5=400, at offset (200,0).
        if (height > backgroundBitmap.height) {
            height = backgroundBitmap.height
            width = (backgroundBitmap.height * (originBitmap.width.toFloat() / originBitmap.height)).toInt()
        }

        // Integer division centers the crop, and an odd leftover pixel falls on the right or
        // bottom side.
        val xOffset = (backgroundBitmap.width - width) / 2
        val yOffset = (backgroundBitmap.height - height) / 2

        val bitmap2 = Bitmap.createBitmap(backgroundBitmap, xOffset, yOffset, width, height)
        // filter=false scales to the exact target size without bilinear filtering.
        val bitmap3 = Bitmap.createScaledBitmap(
            bitmap2, originBitmap.width, originBitmap.height, false
        )
        return bitmap3
    }

    /**
     * Draws this bitmap onto a new ARGB_8888 bitmap of the same size through a Paint whose alpha
     * (0–255) scales every pixel's existing alpha. For example, 125 leaves an opaque pixel about
     * 49% opaque.
     */
    fun Bitmap.withAlpha(alpha: Int): Bitmap {
        val originalBitmap = this
        val newBitmap = Bitmap.createBitmap(
            originalBitmap.width,
            originalBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(newBitmap)
        val paint = Paint().apply {
            this.alpha = alpha
        }
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
        return newBitmap
    }

    private class OnFail(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class OnError(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        /**
         * The Throwable is dropped, and only the argument-less onFail is called.
         */
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
