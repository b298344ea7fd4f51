/*
 * Adapts a bitmap result callback to an RxJava Consumer, handing each emitted bitmap straight to
 * it.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

internal class WhiteVignetteSuccessConsumer(

    private val onSuccess: (Bitmap) -> Unit

) : Consumer<Bitmap> {
    override fun accept(bitmap: Bitmap) {
        onSuccess.invoke(bitmap)
    }
}
