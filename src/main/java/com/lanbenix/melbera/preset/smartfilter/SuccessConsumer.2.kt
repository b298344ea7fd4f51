package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

/**
 * Adapts a Kotlin callback to the RxJava Consumer type so the result bitmap reaches onSuccess.
 */
class SuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) : Consumer<Bitmap> {

    override fun accept(bitmap: Bitmap) {
        invokeSuccess(bitmap)
    }

    private fun invokeSuccess(result: Bitmap) {
        onSuccess.invoke(result)
    }
}
