package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.disposables.a_2
import s5.BaseFilter

/**
 * Uses id 0, and getAvailable always reports this filter unavailable.
 */
class OutOfTheFogFilter : BaseFilter(0) {

    override fun getName(): String {
        return "Out of the Fog"
    }

    override fun getAvailable(): Boolean {
        return false
    }

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (oBitmap: Bitmap) -> Unit,
        onFail: () -> Unit
    ) {
        TODO("Not yet implemented")
    }
}
