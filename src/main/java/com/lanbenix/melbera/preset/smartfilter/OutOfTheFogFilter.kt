/*
 * Declares a filter named "Out of the Fog" that passes 0 to BaseFilter and reports itself as not
 * premium; unlike the other filters here, it binds to no GPUImageView.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.filter.BaseFilter

class OutOfTheFogFilter : BaseFilter(0) {

    override fun getName(): String {
        return "Out of the Fog"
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
