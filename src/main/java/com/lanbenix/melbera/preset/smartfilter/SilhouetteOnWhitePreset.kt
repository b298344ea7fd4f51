/*
 * Turns the first input into a black shape on a white canvas the size of the detected subject.
 * prepare must run before applyFilter, or applyFilter fails at once; setBitmapMark hands in a mask
 * that is passed on to detectBitmap.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The subject of the photo as a black silhouette on white; the subject mask the host found is used
 * when there is one.
 */
class SilhouetteOnWhitePreset : BaseFilter(80060), BitmapProcessor {

    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun getName(): String = "Silhouette on White"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Without a context from prepare, onFail runs and nothing is subscribed.
        val context = context ?: return onFail()
        // iBitmap.first() is read before the chain starts, so an empty list throws here rather
        // than reaching onFail.
        subscription.add(
            BitmapUtil.detectBitmap(context, iBitmap.first(), bitmapMark).map { subject ->
                val result = BitmapUtil.createColorBitmap(subject.width, subject.height, Color.WHITE)
                val paint = Paint()
                // SRC_IN keeps each subject pixel's alpha but replaces its colour with black, so
                // opaque pixels print black and transparent ones leave the white showing.
                paint.colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                Canvas(result).drawBitmap(subject, 0f, 0f, paint)
                result
            }.applySchedulers()
                .subscribe({ onSuccess(it) }, { onFail() })
        )
    }
}
