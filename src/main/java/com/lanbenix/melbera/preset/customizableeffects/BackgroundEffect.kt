package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BackgroundEffect: BaseFilter(40015), CollagePreset2, BitmapProcessor {

    override fun getImageCount(): Int = 2

    override fun getName(): String = "My Own Self-ish Background"

    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    override fun applyFilter(subscription: CompositeDisposable, iBitmap: List<Bitmap>, onSuccess: (oBitmap: Bitmap) -> Unit, onFail: () -> Unit) {
        // If context is null, neither onSuccess nor onFail is called.
        context?.let { context ->
            if (iBitmap.size > 1) {
                subscription.add(
                    BitmapUtil.applyMask(context, iBitmap.first(), bitmapMark)
                        .ioToMain()
                        .doOnError { onFail() }
                        .subscribe({ bitmapDetect ->
                            val scaledMask = Bitmap.createScaledBitmap(
                                /* src = */ bitmapDetect,
                                /* dstWidth = */ (bitmapDetect.width * 1.4).toInt(),
                                /* dstHeight = */ (bitmapDetect.height * 1.4).toInt(),
                                /* filter = */ false
                            )

                            // The background is cropped to the subject's aspect ratio and scaled
                            // to its exact size.
                            val cropImage = cropToAspect(
                                /* binPattern = */ iBitmap.first(),
                                /* cutOutImage = */ iBitmap[1]
                            )

                            val result = Bitmap.createBitmap(bitmapDetect.width, bitmapDetect.height, Bitmap.Config.ARGB_8888)
                            val blurredMask = BitmapUtil.blurBitmap(scaledMask, 100)

                            val canvas = Canvas(result)
                            canvas.drawBitmap(cropImage, 0f, 0f, null)
                            // For 1000x800 the halo is drawn at (-200, -160), so it spans x
                            // -200..1200 and overhangs each side by 200 and 160.
                            canvas.drawBitmap(
                                /* bitmap = */ blurredMask,
                                /* left = */ (bitmapDetect.width * -0.2).toFloat(),
                                /* top = */ (bitmapDetect.height * -0.2).toFloat(),
                                /* paint = */ null
                            )
                            // Layer order: background, blurred halo, then the sharp subject on
                            // top.
                            canvas.drawBitmap(bitmapDetect, 0f, 0f, null)

                            onSuccess(result)
                        }, { })
                )
            } else {
                onFail()
            }
        }
    }

    private fun cropToAspect(binPattern: Bitmap, cutOutImage: Bitmap): Bitmap {
        // Calculate aspect ratio of the bin pattern
        val binPatternAspectRatio = binPattern.width.toFloat() / binPattern.height

        // Calculate crop width and height maintaining the bin pattern aspect ratio
        var cropWidth = cutOutImage.width
        // Example: pattern 1000x500, image 800x800 gives an 800x400 crop at y = 200.
        var cropHeight = (cutOutImage.width * (binPattern.height.toFloat() / binPattern.width)).toInt()

        // If crop height is greater than image height, adjust crop width and height
        if (cropHeight > cutOutImage.height) {
            cropHeight = cutOutImage.height
            // Example: pattern 500x1000, image 800x600 first gives height 1600, so this branch
            // picks 300x600 at x = 250. The minimum of 1 keeps the createBitmap width positive.
            cropWidth = (cutOutImage.height * binPatternAspectRatio).toInt().coerceAtLeast(1)
        }

        // Calculate crop coordinates
        val x = (cutOutImage.width - cropWidth) / 2
        val y = (cutOutImage.height - cropHeight) / 2

        // Crop the image to the calculated dimensions
        val croppedBitmap = Bitmap.createBitmap(cutOutImage, x, y, cropWidth, cropHeight)

        // Scale the cropped image to match the dimensions of the bin pattern
        return Bitmap.createScaledBitmap(croppedBitmap, binPattern.width, binPattern.height, false)
    }
}
