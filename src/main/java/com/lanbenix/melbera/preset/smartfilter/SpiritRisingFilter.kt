/*
 * Defines a BaseFilter preset, built with the no-argument BaseFilter constructor, that reports its
 * display name as "Spirit Rising" and marks itself as free rather than premium.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class SpiritRisingFilter : BaseFilter() {
    override fun getName() = "Spirit Rising"

    override fun isPremium() = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
