/*
 * Passes the finished pipeline bitmap unchanged to the caller's onSuccess callback.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

class SuccessConsumer(
    private val onSuccess: ((resultBitmap: Bitmap) -> Unit)
) : Consumer<Bitmap> {
    override fun accept(result: Bitmap) {
        onSuccess.invoke(result)
    }
}
