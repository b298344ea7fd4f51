package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import oc.x0_2
import qc.o_2

// Applies the detected mask to the first input bitmap.
class FirstBitmapBlender(
    private val iBitmap: List<Bitmap>
) : o_2<Bitmap, x0_2<out Bitmap>> {
    /**
     * Only the first input bitmap is used, and an empty list throws.
     */
    override fun apply(it: Bitmap): x0_2<out Bitmap> {
        return BitmapUtil.applyMask(it, iBitmap.first())
    }
}
