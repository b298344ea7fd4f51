package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import oc.x0_2
import qc.o_2

/**
 * Holds no state, so one shared instance serves every chain.
 */
class BitmapEffectMapper : o_2<Bitmap, x0_2<out Bitmap>> {
    override fun apply(it: Bitmap): x0_2<out Bitmap> {
        return BitmapUtil.trimBitmap(it)
    }

    companion object {
        val instance: BitmapEffectMapper = BitmapEffectMapper()
    }
}
