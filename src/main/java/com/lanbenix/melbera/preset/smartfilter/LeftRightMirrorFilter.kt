/*
 * Mirrors the first input bitmap through BitmapUtil.mirror, with its flag set to true. It delivers
 * the result to onSuccess, or calls onFail on error. The subscription is held in the caller's
 * CompositeDisposable, so disposing that container cancels the work. Unlike the other filters
 * here, it needs no view or context and does not call super.applyFilter.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.ioToMain
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer

class LeftRightMirrorFilter : BaseFilter(80017) {
    override fun getName(): String {
        return "Left to Right Mirror Effect"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // An empty bitmap list makes first() throw here, before any subscription exists.
        subscription.add(
            BitmapUtil.mirror(true, iBitmap.first())
                .ioToMain()
                .subscribe(ResultConsumer(onSuccess), OnErrorConsumer(onFail))
        )
    }

    @Suppress("UNUSED_PARAMETER")
    private class OnErrorConsumer(private val onFail: () -> Unit) : Consumer<Throwable> {
        /**
         * The error is discarded, and onFail is called without arguments.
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

    @Suppress("RedundantModifier")
    private class ResultConsumer(private val onSuccess: (Bitmap) -> Unit) : Consumer<Bitmap> {
        override fun accept(t: Bitmap) {
            onSuccess(t)
        }
    }
}
