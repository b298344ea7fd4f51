package com.lanbenix.melbera.util

import android.graphics.Bitmap
import android.graphics.Canvas

/**
 * Soft blends: the bottom bitmap blurred by a radius in pixels, with the top bitmap drawn sharp
 * over it. Given the subject twice, this gives the subject with a soft glow around its edges.
 */
object BlendHelper {

    @JvmStatic
    fun blend(bottom: Bitmap, top: Bitmap, radius: Int): Bitmap {
        val result = blur(bottom, radius)
        Canvas(result).drawBitmap(top, 0f, 0f, null)
        return result
    }

    @JvmStatic
    fun processBlurEffect(bottom: Bitmap, top: Bitmap, radius: Int): Bitmap = blend(bottom, top, radius)

    @JvmStatic
    fun blurBlend(bottom: Bitmap, top: Bitmap, radius: Int): Bitmap = blend(bottom, top, radius)

    @JvmStatic
    fun blendBitmap(bottom: Bitmap, top: Bitmap, radius: Int): Bitmap = blend(bottom, top, radius)

    /** A box blur of the bitmap, its colours and alpha averaged over (2 * radius + 1) pixels each way. */
    private fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val rows = boxPass(pixels, width, height, radius, 1, width)
        val result = boxPass(rows, height, width, radius, width, 1)
        return Bitmap.createBitmap(result, width, height, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true)
    }

    /** Averages each line of `count` pixels (`step` apart) over the radius; lines start `lineStep` apart. */
    private fun boxPass(src: IntArray, count: Int, lines: Int, radius: Int, step: Int, lineStep: Int): IntArray {
        val out = IntArray(src.size)
        for (line in 0 until lines) {
            val start = line * lineStep
            for (i in 0 until count) {
                var a = 0; var r = 0; var g = 0; var b = 0; var n = 0
                for (k in (i - radius).coerceAtLeast(0)..(i + radius).coerceAtMost(count - 1)) {
                    val c = src[start + k * step]
                    a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                out[start + i * step] = ((a / n) shl 24) or ((r / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
        return out
    }
}
