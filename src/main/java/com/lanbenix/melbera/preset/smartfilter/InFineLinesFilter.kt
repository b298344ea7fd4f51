/*
 * Defines a non-premium filter that reports its display name as "In Fine Lines" and passes 0 to
 * the BaseFilter constructor; its applyFilter override produces no bitmap and invokes neither
 * callback.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class InFineLinesFilter: BaseFilter(0) {
    override fun getName(): String {
        return "In Fine Lines"
    }

    override fun isPremium(): Boolean {
        return false
    }

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
