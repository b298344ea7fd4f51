/*
 * Builds a mirrored composite synchronously on the calling thread, using two resource paths: index
 * 0 as a reference shape and index 1 as a top overlay. A mirrored copy of the input is clipped by
 * the reference's alpha into finalMask. That mask is then painted over a mutable copy of the
 * input, with the overlay drawn last. Unlike the Rx-based presets, the subscription is unused. A
 * missing context throws instead of calling onFail.
 */
package app.filter3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.CollagePreset2

class MirrorAnythingPreset : BaseFilter(FILTER_ID, FILTER_ID), CollagePreset2 {
    private var context: Context? = null
    override fun prepare(context: Context) {
        this.context = context
    }

    override fun getName() = "Mirror Anything"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        val context = this.context ?: throw IllegalStateException("Please set Context first!!!")
        val resource = getResourcePaths(context)
        // The method needs at least two paths, since both the first and the second are read below.
        if (resource.size <= 1) {
            onFail()
            return
        }

        val bitmapOriginal = iBitmap.first()
        val bitmapMask = BitmapUtil.createMirrorBitmap(bitmapOriginal)
        // A mutable copy is needed for Canvas drawing and leaves the input bitmap unchanged.
        val bitmapDraw = bitmapOriginal.copy(Bitmap.Config.ARGB_8888, true)
        // finalMask starts fully transparent, at the input's size.
        val finalMask = Bitmap.createBitmap(bitmapOriginal.width, bitmapOriginal.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(finalMask)

        // Draw reference image
        val refImg = loadBitmap(context, resource.first())
        val refScaledImg = refImg?.let {
            Bitmap.createScaledBitmap(it, bitmapOriginal.width, bitmapOriginal.height, false)
        }
        // If the reference fails to load, finalMask stays transparent, so the SRC_IN draw below
        // leaves it transparent.
        refScaledImg?.let {
            canvas.drawBitmap(it, 0.0f, 0.0f, null)
        }

        // Merge mask bitmap
        val paint = Paint()
        // SRC_IN keeps mirrored pixels only where the reference already has alpha.
        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        // The mirror is shifted right by an eighth of the width. For an 800 px wide input it
        // starts at x=100, and its rightmost 100 px fall outside the canvas.
        canvas.drawBitmap(bitmapMask, bitmapOriginal.width / 8f, 0.0f, paint)

        // Draw special image
        val specialImg = loadBitmap(context, resource[1])
        val specialScaledImg = specialImg?.let {
            Bitmap.createScaledBitmap(it, bitmapOriginal.width, bitmapOriginal.height, false)
        }
        val newCanvas = Canvas(bitmapDraw)
        // Layer order is input, then mask, then overlay, so the overlay ends up on top of
        // everything.
        newCanvas.drawBitmap(finalMask, 0.0f, 0.0f, null)
        specialScaledImg?.let {
            newCanvas.drawBitmap(it, 0.0f, 0.0f, null)
        }
        onSuccess(bitmapDraw)
    }

    companion object {
        const val FILTER_ID = 14033
    }
}
