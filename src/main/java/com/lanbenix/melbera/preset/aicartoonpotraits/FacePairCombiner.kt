/*
 * Zip function that pairs a detected face with the bitmap it came from.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face

object FacePairCombiner {
    fun combine(face: Face, bitmapFace: Bitmap): Pair<Face, Bitmap> {
        return face to bitmapFace
    }
}
