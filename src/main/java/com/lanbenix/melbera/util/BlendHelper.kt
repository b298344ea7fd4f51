package com.lanbenix.melbera.util

import android.graphics.Bitmap
import android.graphics.PorterDuff

/** Blurs used when presets blend a subject into a scene. */
object BlendHelper {

    /**
     * The bitmap blurred by about radius pixels (scaled down by radius + 1 and back up, smoothed),
     * kept where mask is opaque; the result has the bitmap's size.
     */
    @JvmStatic
    fun blend(bitmap: Bitmap, mask: Bitmap, radius: Int): Bitmap {
        val factor = radius.coerceAtLeast(0) + 1
        val small = Bitmap.createScaledBitmap(
            bitmap,
            (bitmap.width / factor).coerceAtLeast(1),
            (bitmap.height / factor).coerceAtLeast(1),
            true
        )
        val blurred = Bitmap.createScaledBitmap(small, bitmap.width, bitmap.height, true)
        return BitmapUtil.blendBitmaps(blurred, mask, PorterDuff.Mode.DST_IN)
    }
}
