/*
 * Replaces a photo's background: the first image and the mark bitmap go through
 * BitmapUtil.processImage, and the result is composited with the second image resized to that
 * result's dimensions. prepare must be called first, and the subscription is added to the caller's
 * CompositeDisposable.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2

class PhotoBackgroundChangerEffect : BaseFilter(40003), CollagePreset2, BitmapProcessor {
    override fun getImageCount(): Int = 2

    override fun getName(): String = "Photo Background Changer"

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
        // At least two images are needed; with fewer, onFail fires before the context is checked,
        // so no exception is thrown.
        if (iBitmap.size > 1) {
            val context = this.context ?: throw IllegalStateException("Please set Context first!!!")
            subscription.add(
                BitmapUtil
                    .processImage(context, iBitmap.first(), bitmapMark)
                    .applySchedulers()
                    .doOnError { onFail.invoke() }
                    .subscribe({ bitmapDetect ->
                        val btm = BitmapUtil
                            .composite(
                                bitmapDetect,
                                BitmapUtil.resizeBitmap(
                                    iBitmap[1],
                                    bitmapDetect.width,
                                    bitmapDetect.height
                                )
                            )
                        onSuccess.invoke(btm)
                    }, { })
            )
        } else {
            onFail.invoke()
        }
    }
}
