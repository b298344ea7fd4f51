/*
 * Produces a mirrored copy of the first input bitmap through BitmapUtil.mirrorBitmap with
 * isHorizontal = false, and delivers the result or a failure to the callbacks on the main thread.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.subScribeAndObserveOnMainThread
import com.lanbenix.melbera.util.BitmapUtil
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class RightToLeftMirrorPreset : BaseFilter(80027) {
    override fun getName(): String {
        return "Right to Left Mirror Effect"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // Adding the stream to the caller's CompositeDisposable lets the caller cancel it; an
        // empty input list makes first() throw before any callback runs.
        subscription.add(
            BitmapUtil.mirrorBitmap(isHorizontal = false, iBitmap.first())
                .subScribeAndObserveOnMainThread()
                .subscribe({
                    onSuccess.invoke(it)
                }, {
                    onFail.invoke()
                })
        )
    }
}
