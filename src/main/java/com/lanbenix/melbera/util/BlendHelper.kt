package com.lanbenix.melbera.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint

/** Blends of a bitmap with shifted copies. */
object BlendHelper {

    /**
     * Bottom with top laid over it at half opacity, once shifted up and once shifted down by
     * offset pixels: a vertical smear of offset pixels. Same size as bottom.
     */
    @JvmStatic
    fun blend(bottom: Bitmap, top: Bitmap, offset: Int): Bitmap {
        val result = bottom.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        paint.alpha = 128
        canvas.drawBitmap(top, 0f, -offset.toFloat(), paint)
        canvas.drawBitmap(top, 0f, offset.toFloat(), paint)
        return result
    }
}
