/*
 * Blends two input bitmaps into one. The first input and bitmapMark go to BitmapUtil.addWatermark,
 * which runs on the schedulers set by applySchedulers. SuccessConsumer tints the emitted bitmap
 * and blends it with the second input, fitted to the same size. prepare must be called before
 * applyFilter for any work to start. The subscription is added to the caller's
 * CompositeDisposable, so disposing that container cancels pending work. Results and errors reach
 * the caller only through onSuccess or onFail.
 */
package com.lanbenix.melbera.preset.customizableeffects

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import app.filter.BaseFilter
import app.filter.BitmapProcessor

class FeelingInvisibleEffect : BaseFilter(
    40022
), BitmapProcessor {
    private var context: Context? = null
    private var bitmapMark: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMark = bitmap
    }

    /**
     * Reports two inputs, matching the size > 1 check in applyFilter that guards the read of
     * iBitmap[1].
     */
    override fun getImageCount(): Int = 2

    override fun getName(): String = "Feeling Invisible"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // A list of zero or one bitmaps goes straight to onFail, because SuccessConsumer reads
        // index 1. Inputs beyond the second are ignored.
        if (iBitmap.size > 1) {
            context?.let { context ->
                subscription.add(
                    BitmapUtil.addWatermark(context, iBitmap.first(), bitmapMark)
                        .applySchedulers()
                        .subscribe(
                            SuccessConsumer(
                                iBitmap = iBitmap,
                                onSuccess = onSuccess
                            ),
                            OnError(onFail)
                        )
                )
            }
        } else {
            onFail()
        }
    }

    private class OnFail(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    private class SuccessConsumer(
        private val iBitmap: List<Bitmap>,
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {
        /**
         * The second input is fitted to the emitted bitmap's width and height, so both layers
         * given to BitmapUtil.blend share one size. The tinted layer is passed first.
         */
        override fun accept(bitmapDetect: Bitmap) {
            val bitmapTransparent = BitmapUtil.tint(bitmapDetect, 175)
            val overlayBitmap =
                BitmapUtil.fitBitmap(iBitmap[1], bitmapDetect.width, bitmapDetect.height)
            val bitmap = BitmapUtil.blend(bitmapTransparent, overlayBitmap)
            onSuccess(bitmap)
        }
    }

    private class OnError(
        private val onFail: () -> Unit
    ) : Consumer<Throwable> {
        /**
         * Any Throwable from the watermark stream becomes an argument-less onFail, so the error
         * detail is dropped. RxJava also routes exceptions thrown inside SuccessConsumer.accept
         * here.
         */
        override fun accept(t: Throwable) {
            onFail()
        }
    }
}
