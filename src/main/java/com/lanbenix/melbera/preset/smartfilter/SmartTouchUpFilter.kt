/*
 * Declares a filter that reports the display name "Smart Touch Up" and reports itself as not
 * premium, passing 0 to the BaseFilter constructor.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SmartTouchUpFilter : BaseFilter(0) {
    override fun getName(): String {
        return "Smart Touch Up"
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        TODO("Not yet implemented")
    }

    override fun isPremium(): Boolean {
        return false
    }
}
