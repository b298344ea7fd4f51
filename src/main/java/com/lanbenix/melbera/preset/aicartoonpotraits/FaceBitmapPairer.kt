package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap

import com.google.mlkit.vision.face.Face

import io.reactivex.rxjava3.functions.BiFunction

// Pairs the detected face with the filtered bitmap: index 0 is the face, index 1 the bitmap.
object FaceBitmapPairer : BiFunction<Face, Bitmap, MutableList<Any>> {
    /**
     * The casts in processImages rely on this order; swapping it makes them throw
     * ClassCastException.
     */
    override fun apply(t1: Face, t2: Bitmap): MutableList<Any> = mutableListOf(t1, t2)
}
