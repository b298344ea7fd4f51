/*
 * Forwards each bitmap an RxJava stream emits to a Kotlin callback, so a plain lambda can serve as
 * the success consumer.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

class OnSuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) : Consumer<Bitmap> {
    override fun accept(it: Bitmap) {
        handleBitmap(it)
    }

    private fun handleBitmap(it: Bitmap) {
        onSuccess.invoke(it)
    }
}
