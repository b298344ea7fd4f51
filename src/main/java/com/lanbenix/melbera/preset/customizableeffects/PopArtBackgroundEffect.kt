/*
 * Turns two photos into a pop-art collage. The subject found in the first photo, optionally guided
 * by the mark bitmap, is sharpened and then blended with the second photo resized to match.
 * prepare must run before applyFilter, and setBitmapMark may be called beforehand to supply the
 * mark. The chain runs through applyIoToMain, and its disposable joins the caller's
 * CompositeDisposable.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applyIoToMain
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import app.filter.CollagePreset2

class PopArtBackgroundEffect :
    BaseFilter(40020),
    CollagePreset2, BitmapProcessor {
    private var context: Context? = null
    /**
     * May stay null; it is passed as is to detectSubject.
     */
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        bitmapMark = bitmap
    }

    override fun getImageCount(): Int
        = 2
    override fun getName(): String
        = "Pop-Art Background Changer"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        if (context != null) {
            if (iBitmap.size > 1) {
                BitmapUtil.detectSubject(context!!, iBitmap.first(), bitmapMark)
                    .map {
                        BitmapUtil.sharpen(it, -1, 3f)
                    }
                    // The second image is scaled to the result's size and blended in twice
                    .map {
                        val b = BitmapUtil.blend(
                            it,
                            BitmapUtil.resize(iBitmap[1], it.width, it.height)
                        )
                        // b holds the subject blended with the resized second photo, and the
                        // subject is then blended with b again.
                        BitmapUtil.blend(it, b)
                    }
                    .applyIoToMain()
                    .doOnError {
                        onFail.invoke()
                    }
                    .subscribe({
                        onSuccess(it)
                    }, {
                        // onFail has already been called by doOnError
                    }).also {
                        subscription.add(it)
                    }
            } else {
                onFail.invoke()
            }
        } else {
            // A missing Context throws instead of calling onFail.
            throw IllegalStateException("Please set Context first!!!")
        }
    }
}
