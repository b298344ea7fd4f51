/*
 * Draws an outline around the masked subject and lays it over the source image. The context and
 * mask stored by prepare and setBitmapMark feed buildOutline, and applyFilter subscribes to that
 * Single chain for the first input bitmap.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.core.Single

class SmartOutlineFilter : BaseFilter(80038), BitmapProcessor {
    override fun getName(): String = "Smart Outline"

    private var context: Context? = null
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    private fun buildOutline(bitmap: Bitmap): Single<Bitmap> =
        BitmapUtil
            .loadWithMask(context, bitmap, bitmapMask)
            .map { mask: Bitmap ->
                mask.let {
                    // The edge filter runs on the masked bitmap from the previous step, and the
                    // next map blends its result over the original bitmap.
                    BitmapUtil.applyEdgeFilter(it, -1, 3f)
                }
            }
            .map { edgeBitmap: Bitmap ->
                BitmapUtil.blendBitmaps(edgeBitmap, bitmap)
            }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Errors reach onFail through doOnError, and the empty error consumer stops them from
        // going on to RxJava's global error handler as undelivered.
        subscription.add(
            buildOutline(iBitmap.first())
                .applySchedulers()
                .doOnError { onFail.invoke() }
                .subscribe({ onSuccess(it) }, { })
        )
    }
}
