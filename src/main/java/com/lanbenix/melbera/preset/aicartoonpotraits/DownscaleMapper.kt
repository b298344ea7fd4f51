package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import oc.x0

object DownscaleMapper {
    fun downscale(it: Bitmap): x0<out Bitmap> {
        // Last step before delivery: the cropped face goes through resizeBitmap(it, 50).
        return BitmapUtil.resizeBitmap(it, 50)
    }
}
