package com.lanbenix.melbera.util

import android.graphics.Bitmap

/** The texture bitmaps decoded so far, by resource id, shared by the texture filters. */
class BitmapCache private constructor() {
    private val bitmaps = HashMap<Int, Bitmap>()

    @Synchronized
    fun get(id: Int): Bitmap? = bitmaps[id]

    @Synchronized
    fun put(id: Int, bitmap: Bitmap) {
        bitmaps[id] = bitmap
    }

    companion object {
        private val instance = BitmapCache()

        @JvmStatic
        fun getInstance(): BitmapCache = instance
    }
}
