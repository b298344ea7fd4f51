package com.lanbenix.melbera.preset.christmasandnewyear

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a
import presets.BaseFilter

class ChristmasHauteCouturePreset : BaseFilter(0) {

    /**
     * Returning false marks this preset's result as not cacheable, unlike presets that keep the
     * inherited default.
     */
    override fun isCacheable(): Boolean = false

    override fun title(): String = "Christmas Haute Couture"

    override fun progress(
        subscription: a,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.progress(subscription, iBitmap, onSuccess, onFail)
        TODO("Not yet implemented")
    }
}
