/*
 * Declares a non-premium filter named "Infraed" on BaseFilter with the same applyFilter signature
 * as other filters: a subscription, input bitmaps and success and failure callbacks.
 */
package com.lanbenix.melbera.preset.fancyfilter

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InfraredFilter : BaseFilter(0) {
    override fun getName(): String = "Infraed"

    override fun isPremium(): Boolean
        = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        // TODO: Not yet implemented
        TODO("Not yet implemented")
    }
}
