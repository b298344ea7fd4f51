/*
 * Builds a composite from two images: the first gets a white border, and the second, scaled to 4/3
 * of the bordered size, becomes the background. The bordered image is drawn over it, centred
 * horizontally and raised above the vertical centre. Everything runs synchronously and calls
 * onSuccess directly.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SetMemeUpEffect : BaseFilter(40007) {

    override fun getImageCount(): Int
        = 2

    override fun getName(): String
        = "Set Meme Up"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        if (iBitmap.size > 1) {
            val iBmBorder = iBitmap.first().addWhiteBorder()
            // For example, a 1000x800 first image becomes 1010x810 with its border, so the
            // background is 1346x1080 after integer division.
            onSuccess(
                iBmBorder.overlayCentered(
                    BitmapUtil.resizeBitmap(
                        iBitmap[1],
                        iBmBorder.width * 4 / 3,
                        iBmBorder.height * 4 / 3
                    )
                )
            )
        } else {
            onFail()
        }
    }

    /**
     * borderSize is added once to each dimension and the image is drawn at half of it, so the
     * default of 10 leaves 5 px on each side.
     */
    private fun Bitmap.addWhiteBorder(borderSize: Int = 10): Bitmap {
        val bmpWithBorder = Bitmap.createBitmap(
            width + borderSize,
            height + borderSize,
            config
        )
        val canvas = Canvas(bmpWithBorder)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(this, borderSize / 2f, borderSize / 2f, null)
        return bmpWithBorder
    }

    private fun Bitmap.overlayCentered(background: Bitmap): Bitmap {
        // The result takes the background's size, so the foreground must be smaller to fit; the
        // 4/3 scaling makes it so.
        val result = Bitmap.createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)

        val offsetX = (background.width - width) / 2f
        val offsetY = (background.height - height) / 2f
        // With a 1080-high background and 810-high foreground, offsetY is 135 and the foreground
        // is drawn at 108.
        canvas.drawBitmap(background, 0f, 0f, null)
        // Shift the meme up from the vertical centre
        canvas.drawBitmap(this, offsetX, offsetY / 1.25f, null)

        return result
    }
}
