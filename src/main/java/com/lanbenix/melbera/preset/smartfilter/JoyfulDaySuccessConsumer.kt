/*
 * Forwards each emitted Bitmap unchanged to the supplied onSuccess callback.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

class JoyfulDaySuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) : Consumer<Bitmap> {

    override fun accept(t: Bitmap) = onSuccess.invoke(t)
}
