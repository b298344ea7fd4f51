/*
 * Produces a neon look by running one rule string through filterWithRule on the first input image,
 * then hands the emitted bitmap to onSuccess or calls onFail on error.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.extension.applySchedulers
import com.lanbenix.melbera.util.BitmapUtil.filterWithRule
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class NeonFilter : BaseFilter(13016) {
    override fun getName(): String = "Neon"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        val actionEffect = iBitmap.first().filterWithRule("@style edge 1 2 ").applySchedulers()

        // Registered in the caller's composite so disposing it cancels the work.
        subscription.add(
            actionEffect.subscribe({
                onSuccess(it)
            }, {
                onFail()
            })
        )
    }
}
