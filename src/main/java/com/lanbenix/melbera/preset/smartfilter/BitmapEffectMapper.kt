/*
 * Reusable flatMap step that passes each collage to BitmapUtil.trimBitmap and returns its Single.
 * The shared instance holds no state, so one object can serve every pipeline.
 */
package com.lanbenix.melbera.preset.smartfilter

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

class BitmapEffectMapper : Function<Bitmap, SingleSource<out Bitmap>> {
    override fun apply(it: Bitmap): SingleSource<out Bitmap> {
        return BitmapUtil.trimBitmap(it)
    }

    companion object {
        val instance: BitmapEffectMapper = BitmapEffectMapper()
    }
}
