/*
 * Declares a preset named "Christmas Haute Couture" that is not premium and that first passes its
 * arguments to BaseFilter.applyFilter.
 */
package com.lanbenix.melbera.preset.christmasandnewyear

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class ChristmasHauteCouturePreset : BaseFilter(0) {

    /**
     * Fixed at false for this preset.
     */
    override fun isPremium(): Boolean = false

    override fun getName(): String = "Christmas Haute Couture"

    override fun applyFilter(
        subscription: CompositeDisposable,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        super.applyFilter(subscription, iBitmap, onSuccess, onFail)
        TODO("Not yet implemented")
    }
}
