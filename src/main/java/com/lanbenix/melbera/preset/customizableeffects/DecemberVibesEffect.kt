package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

/**
 * Name and premium flag are fixed, so every instance reports the same values.
 */
class DecemberVibesEffect : BaseFilter(0) {
    override fun getName(): String
        = "December Vibes"

    override fun isPremium(): Boolean
        = false

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
