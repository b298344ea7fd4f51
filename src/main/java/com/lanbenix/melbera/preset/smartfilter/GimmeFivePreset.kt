/*
 * Masks the first input bitmap, then builds a layered pattern from the result inside the stream
 * and reports it or a failure through the callbacks. prepare and setBitmapMark store the context
 * and mask that applyFilter reads, so they must be called first.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import com.lanbenix.melbera.util.BlendHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.lanbenix.melbera.extension.observable

class GimmeFivePreset : BaseFilter(80034), BitmapProcessor {

    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun getName(): String = "Gimme Five"

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(mask: Bitmap?) {
        this.bitmapMask = mask
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Clearing the caller's CompositeDisposable cancels pending work. An empty list makes
        // iBitmap.first() throw here, outside the stream.
        subscription.add(
            BitmapUtil.applyMask(context, iBitmap.first(), bitmapMask)
                .map { bitmap -> drawFivePattern(bitmap, iBitmap.first()) }
                .observable()
                .subscribe({
                    onSuccess(it)
                }, {
                    onFail()
                })
        )
    }

    private fun drawFivePattern(subBitmap: Bitmap, originalBitmap: Bitmap): Bitmap {
        val subRotated = BlendHelper.blend(subBitmap, subBitmap, 1)
        // The canvas is two rows shorter than the masked bitmap. A height of 2 or less makes
        // createBitmap throw, and that error reaches onFail.
        val wallpaper = Bitmap.createBitmap(
            subBitmap.width, subBitmap.height - 2, subBitmap.config
        )
        val canvas = Canvas(wallpaper)
        // This copy is drawn first with the default paint, so it claims every pixel it covers.
        // Later DST_OVER draws only fill pixels that are still transparent.
        canvas.drawBitmap(subRotated, 0f, 0f, null)
        val paintMosaic = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        }
        // shifted copies are layered behind what is already drawn
        canvas.drawBitmap(
            subRotated,
            -subRotated.width / 5f,
            50f,
            paintMosaic
        )
        canvas.drawBitmap(subRotated, subRotated.width / 5f, 50f, paintMosaic)
        // With a width of 1000, the copies land at x = ±200, y = 50, and then at x = ±400, y =
        // 100.
        canvas.drawBitmap(
            subRotated,
            -subRotated.width / 2.5f,
            (2 * 50).toFloat(),
            paintMosaic
        )
        canvas.drawBitmap(
            subRotated,
            subRotated.width / 2.5f,
            (2 * 50).toFloat(),
            paintMosaic
        )

        // The unmasked source is also drawn behind, so it shows only where no copy reached.
        canvas.drawBitmap(originalBitmap, 0f, 0f, paintMosaic)

        return wallpaper
    }
}
