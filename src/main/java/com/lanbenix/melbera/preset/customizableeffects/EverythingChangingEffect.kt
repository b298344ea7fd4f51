/*
 * Builds a composite from three images: a detected subject drawn over a background, with a second
 * image cut to the subject's outline and shifted 50 pixels to the right. applyFilter sends the
 * first image to BitmapUtil.detectBitmap together with the context from prepare and the mask from
 * setBitmapMark. createCompositeSingle then layers the result. Detection reads both stored fields,
 * so prepare and setBitmapMark should run before applyFilter, or null values are passed on.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single

class EverythingChangingEffect : BaseFilter(40010), BitmapProcessor {

    /**
     * Null until prepare runs; the instance keeps it across every later applyFilter call.
     */
    private var appContext: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        appContext = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMask = bitmap
    }

    private fun bitmapProcess(
        bitmapDetect: Bitmap,
        background: Bitmap,
        bitmapOut: Bitmap
    ): Single<Bitmap> {
        // Chains the detection Single into the compositing Single so that both run under one
        // subscription.
        return BitmapUtil.detectBitmap(appContext, bitmapDetect, bitmapMask)
            .flatMap<Bitmap> { it ->
                return@flatMap createCompositeSingle(it, background, bitmapOut)
            }
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Index 0 is the image to detect, 2 the background and 1 the image drawn behind the
        // subject; with fewer than three inputs, onFail runs immediately.
        if (iBitmap.size > 2) {
            subscription.add(bitmapProcess(iBitmap[0], iBitmap[2], iBitmap[1])
                .applySchedulers()
                .subscribe({ bitmap ->
                    onSuccess.invoke(bitmap)
                }, {
                    onFail.invoke()
                })
            )
        } else {
            onFail.invoke()
        }
    }

    private fun applyMask(source: Bitmap, mask: Bitmap): Bitmap {
        val bm = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bm)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.BLACK
        // SRC_IN keeps the mask's pixels only where the source already drawn has alpha, so the
        // output takes the source's outline filled with the mask image.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(source, 0.0f, 0.0f, null)
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint)
        return bm
    }

    private fun createCompositeSingle(
        bitmapDetect: Bitmap,
        background: Bitmap,
        bitmapOut: Bitmap
    ): Single<Bitmap> {
        return Single.create {
            // The other two images are resized to the detected bitmap's dimensions so that the
            // layers line up.
            val matchedBackground = BitmapUtil.resizeBitmap(background, bitmapDetect.width, bitmapDetect.height)
            val end = applyMask(bitmapDetect, BitmapUtil.resizeBitmap(bitmapOut, bitmapDetect.width, bitmapDetect.height))
            val bitmapResult = Bitmap.createBitmap(bitmapDetect.width, bitmapDetect.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmapResult)
            canvas.drawBitmap(matchedBackground, 0f, 0f, null)
            // Layer order matters: background first, then the shaped copy shifted 50 pixels right,
            // then the subject on top, so the copy shows only where it extends past the subject.
            canvas.drawBitmap(end, 50f, 0f, null)
            canvas.drawBitmap(bitmapDetect, 0f, 0f, null)
            it.onSuccess(bitmapResult)
        }
    }

    override fun getName(): String {
        return "Everything Is Changing"
    }

    override fun getImageCount(): Int {
        return 3
    }

}
