package com.lanbenix.melbera.preset.fancyfilter

/** A filter over ARGB pixels: src holds width * height colours, row by row; returns the new ones. */
fun interface PixelFilter {
    fun filter(src: IntArray, width: Int, height: Int): IntArray
}
