package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import qc.g_2

class SuccessConsumer(
    private val onSuccess: ((resultBitmap: Bitmap) -> Unit)
) : g_2<Bitmap> {
    /**
     * Passes the result on unchanged, with no recycling or copying here.
     */
    override fun accept(result: Bitmap) {
        onSuccess.invoke(result)
    }
}
