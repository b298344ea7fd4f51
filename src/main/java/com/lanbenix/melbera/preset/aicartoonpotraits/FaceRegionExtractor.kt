package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import oc.x0

object FaceRegionExtractor {
    fun extractFaceRegion(it: Pair<Face, Bitmap>): x0<out Bitmap> {
        // Crops the bitmap from resizeBitmap(bitmap, 100) using the Face.
        return BitmapUtil.cropFace(it.first, it.second)
    }
}
