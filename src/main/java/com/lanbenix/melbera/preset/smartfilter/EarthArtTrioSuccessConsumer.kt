package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import rxfunctions.RxConsumer

/**
 * Passes each emitted bitmap to onSuccess unchanged.
 */
class EarthArtTrioSuccessConsumer(
    private val onSuccess: (Bitmap) -> Unit
) : RxConsumer<Bitmap> {

    override fun accept(t: Bitmap) = onSuccess.invoke(t)
}
