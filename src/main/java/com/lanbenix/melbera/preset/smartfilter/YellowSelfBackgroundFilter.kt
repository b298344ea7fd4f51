/*
 * Produces a masked image from the first input bitmap. applyFilter needs a Context stored by
 * prepare. It takes the first entry from listMaskFiles, loads it with loadBitmap, and runs
 * BitmapUtil.detectMask on the input together with the bitmap set through setBitmapMark.
 * MaskResultConsumer then passes the loaded file bitmap and the detected result to
 * BitmapUtil.applyMask before calling onSuccess.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.content.Context
import android.graphics.Bitmap
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import app.filter.BitmapProcessor
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class YellowSelfBackgroundFilter : BaseFilter(80024, 80024), BitmapProcessor {

    /**
     * Stays null until prepare is called, and applyFilter throws while it is null.
     */
    private var context: Context? = null
    /**
     * May stay null, and it is handed to detectMask as it is.
     */
    private var bitmapMask: Bitmap? = null

    override fun prepare(context: Context) {
        this.context = context
    }

    override fun setBitmapMark(bitmap: Bitmap?) {
        this.bitmapMask = bitmap
    }

    override fun getName(): String {
        return "Yellow Self-ish Background"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        context?.let {
            var bitmapToApplyMask: Bitmap? = null
            val listMaskFiles = listMaskFiles(it)
            // Only the first listed file is used, and any others are ignored.
            if (listMaskFiles.isNotEmpty()) {
                bitmapToApplyMask = loadBitmap(it, listMaskFiles.first())
            }
            // If no file is listed or loading yields null, nothing is subscribed, and neither
            // onSuccess nor onFail is ever called.
            bitmapToApplyMask?.let { bm ->
                subscription.add(
                    BitmapUtil.detectMask(it, iBitmap.first(), bitmapMask)
                        .ioToMain()
                        .subscribe(MaskResultConsumer(bm, onSuccess), OnErrorConsumer(onFail))
                )
            }
            // A missing mask file is not an error; only a missing context is.
            Unit
        } ?: run {
            // Reached only when context is null. The trailing Unit in the let block keeps a
            // missing mask bitmap from landing here, because otherwise the let would evaluate to
            // null.
            throw IllegalStateException("Please set Context first!!!")
        }
    }

    @Suppress("RedundantModifier")
    private class MaskResultConsumer(
        private val bitmap: Bitmap,
        private val onSuccess: (Bitmap) -> Unit
    ) : Consumer<Bitmap> {

        override fun accept(t: Bitmap) {
            // The loaded file bitmap goes first and the detected result second.
            val bm = BitmapUtil.applyMask(bitmap, t)
            onSuccess(bm)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private class OnErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        /**
         * The Throwable is ignored, and only the no-argument onFail callback runs.
         */
        override fun accept(t: Throwable) {
            onFail()
        }
    }

    @Suppress("RedundantModifier")
    private class OnFailConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            onFail()
        }
    }

}
