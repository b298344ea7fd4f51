/*
 * Wraps a bitmap callback so it can be passed to subscribe as a method reference.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap

class SuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) {
    fun handleSuccess(bitmap: Bitmap) {
        onSuccess.invoke(bitmap)
    }
}
