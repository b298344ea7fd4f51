package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import filter.BaseFilter
import io.reactivex.rxjava3.disposables.a_2

class ToolMeInDetailEffect : BaseFilter(code = 0) {
    override fun getName(): String = "Tool Me in Detail"

    /**
     * Always reports disabled.
     */
    override val isEnabled: Boolean
        get() = false

    override fun process(
        subscription: a_2,
        iBitmap: List<Bitmap>,
        onSuccess: (Bitmap) -> Unit,
        onFail: () -> Unit,
    ) {
        // Calling this throws NotImplementedError, and isEnabled is always false.
        TODO("Not yet implemented")
    }
}
