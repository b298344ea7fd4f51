/*
 * Unpacks a face and bitmap pair and hands both to BitmapUtil.cropFace, returning its asynchronous
 * bitmap result as the next step's input.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import io.reactivex.rxjava3.core.SingleSource

object FaceRegionExtractor {
    fun extractFaceRegion(it: Pair<Face, Bitmap>): SingleSource<out Bitmap> {
        return BitmapUtil.cropFace(it.first, it.second)
    }
}
