/*
 * Stacks two images vertically so that the second overlaps the lower part of the first.
 * applyFilter checks that two bitmaps are present and runs createCombinedSingle. Its stackImages
 * resizes the second image to the first image's size and computes a shorter combined height. It
 * then trims the top of the second image through cropWithPath and draws it below the first.
 * Results and errors reach the caller only through the onSuccess and onFail callbacks.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single

class AboveBelowEffect : BaseFilter(40004) {
    private fun stackImages(top: Bitmap, bottom: Bitmap): Bitmap {
        val bottomSized = BitmapUtil.resizeBitmap(
            bottom, top.width, top.height
        )
        // Height is the top height plus the bottom height minus a fifth of their sum, using
        // integer division; with both at 1000 this gives 1000 - 400 + 1000 = 1600.
        val result = Bitmap.createBitmap(
            top.width,
            top.height - (top.height + bottomSized.height) / 5 + bottomSized.height,
            Bitmap.Config.ARGB_8888
        )
        // In that example computeOffset(1600, 1000) returns 1000 - 600 = 400, and the float
        // arithmetic leaves it unchanged as the cut line.
        val bottomCropped = cropWithPath(
            bottomSized,
            (computeOffset(result.height, top.height) / 2f * 2).toFloat()
        )
        val canvas = Canvas(result)
        canvas.drawBitmap(top, 0f, 0f, null)
        // The second image starts at result.height minus its own height, 600 in the example, so it
        // overlaps the bottom 400 rows of the first.
        canvas.drawBitmap(bottomCropped, 0f, (result.height - bottomSized.height).toFloat(), null)
        return result
    }

    private fun computeOffset(heightResult: Int, heightBitmap: Int): Int {
        return heightBitmap - (heightResult - heightBitmap)
    }

    // Pads the bitmap with a white frame, cuts away everything above cutY and trims the frame again
    private fun cropWithPath(bitmap: Bitmap, cutY: Float): Bitmap {
        var bmp = Bitmap.createBitmap(
            bitmap.width + FRAME,
            bitmap.height + FRAME,
            Bitmap.Config.ARGB_8888,
        )
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, FRAME / 2f, FRAME / 2f, null)
        val pathRectange = Path()
        pathRectange.moveTo(0f, cutY)
        pathRectange.lineTo(bmp.width.toFloat(), cutY)
        pathRectange.lineTo(bmp.width.toFloat(), bmp.height.toFloat())
        pathRectange.lineTo(0f, bmp.height.toFloat())
        pathRectange.lineTo(0f, cutY)
        pathRectange.close()
        bmp = BitmapUtil.cutByPath(bmp, FRAME / 2f, pathRectange)
        // On the bitmap returned by cutByPath, this skips the half frame on the left and top and
        // removes the full frame width. It keeps the lower half frame inside the height.
        return Bitmap.createBitmap(bmp, FRAME / 2, FRAME / 2, bmp.width - FRAME, bmp.height - FRAME / 2)
    }

    private fun createCombinedSingle(iBitmaps: List<Bitmap>): Single<Bitmap> {
        return Single.create {
            it.onSuccess(
                stackImages(iBitmaps[0], iBitmaps[1])
            )
        }
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // With fewer than two inputs, onFail runs at once and no work is scheduled; any bitmaps
        // after the second are ignored.
        if (iBitmap.size > 1) {
            // The subscription goes into the caller's CompositeDisposable so that disposing it
            // drops the pending result; an exception thrown while stacking reaches onFail.
            subscription.add(createCombinedSingle(iBitmap)
                .applySchedulers()
                .subscribe({
                        bitmap ->
                    onSuccess.invoke(bitmap)
                }, {
                    onFail.invoke()
                })
            )
        } else {
            onFail.invoke()
        }
    }

    override fun getName(): String {
        return "Above then Below"
    }

    override fun getImageCount(): Int {
        return 2
    }

    companion object {
        private const val FRAME = 200
    }
}
