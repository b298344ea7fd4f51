/*
 * Adapts a bitmap callback into an RxJava Consumer so that a Single's success value reaches the
 * caller.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

class EarthArtTrioSuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) : Consumer<Bitmap> {

    override fun accept(t: Bitmap) = onSuccess.invoke(t)
}
