/*
 * Defines a preset that gives BaseFilter its display name and reports itself as not premium, so
 * any isPremium check treats it as free.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class OutlineRepeatPreset : BaseFilter(0) {

    override fun getName() = "Outline & Repeat"

    override fun isPremium() = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }

}
