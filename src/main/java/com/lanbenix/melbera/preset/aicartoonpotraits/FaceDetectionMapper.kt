/*
 * Runs face detection and a resize with argument 100 on one bitmap, and Single.zip pairs the face
 * with the resized bitmap, failing if either source fails.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource

object FaceDetectionMapper {
    fun detectFaces(bitmap: Bitmap): SingleSource<out Pair<Face, Bitmap>> {
        val loader = BitmapUtil
        return Single.zip(
            loader.detectFace(bitmap),
            loader.resizeBitmap(bitmap, 100),
            FacePairCombiner::combine
        )
    }
}
