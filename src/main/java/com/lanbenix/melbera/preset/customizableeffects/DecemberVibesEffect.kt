package com.lanbenix.melbera.preset.customizableeffects

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import s5.BaseFilter

/**
 * Name and premium flag are fixed, so every instance reports the same values.
 */
class DecemberVibesEffect : BaseFilter(0) {
    override val name: String
        get() = "December Vibes"

    override val isPremium: Boolean
        get() = false

    override fun applyEffect(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
