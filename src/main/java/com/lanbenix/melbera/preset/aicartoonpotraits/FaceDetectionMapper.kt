package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import oc.r0
import oc.x0

object FaceDetectionMapper {
    fun detectFaces(bitmap: Bitmap): x0<out Pair<Face, Bitmap>> {
        val loader = BitmapUtil
        // Combines the detected face with resizeBitmap(bitmap, 100) through FacePairCombiner.
        return r0.F2(
            loader.detectFace(bitmap),
            loader.resizeBitmap(bitmap, 100),
            FacePairCombiner::combine
        )
    }
}
