package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import rxfunctions.RxConsumer

/**
 * Forwards the rendered bitmap to onSuccess unchanged.
 */
class JoyfulDaySuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) : RxConsumer<Bitmap> {

    override fun accept(t: Bitmap) = onSuccess.invoke(t)
}
