/*
 * Defines a filter shown as "Tool Me in Detail" that reports itself as not premium and takes a
 * bitmap list plus success and failure callbacks through applyFilter.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import app.filter.BaseFilter
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ToolMeInDetailEffect : BaseFilter(0) {
    override fun getName(): String = "Tool Me in Detail"

    override fun isPremium(): Boolean
        = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        TODO("Not yet implemented")
    }
}
