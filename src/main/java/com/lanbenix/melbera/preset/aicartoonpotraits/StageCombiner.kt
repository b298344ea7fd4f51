/*
 * Builds the final portrait from an emitted bitmap and face: it crops the face, readies a gray
 * canvas twice the crop's size, and chains the three stage mappers so each starts after the
 * previous emits.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import android.graphics.Color
import com.lanbenix.melbera.util.BitmapUtil
import com.google.mlkit.vision.face.Face
import effects.ComicsFilter as CartoonFilter
import effects.SketchEffect
import effects.TextureInputFilter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.SingleSource
import project.android.imageprocessing.FastImageProcessingView

class StageCombiner(
    private val bitmaps: List<Bitmap>,
    private val preset: OneArtIsNotEnoughPreset,
    private val view: FastImageProcessingView,
    private val filter: TextureInputFilter,
    private val filter2: CartoonFilter,
    private val filter3: SketchEffect,
) : Function<ArrayList<Any>, SingleSource<out Bitmap>> {
    override fun apply(t: ArrayList<Any>): SingleSource<out Bitmap> {
        // Index 0 must be the bitmap and index 1 the Face, or the casts throw ClassCastException.
        val face = t[1] as Face
        val bitmap = t[0] as Bitmap
        val cropped = BitmapUtil.cutFace(bitmaps.first(), face)
        // A 200x300 crop yields a 400x600 canvas; every stage draws into this one bitmap.
        val canvasBitmap = Bitmap.createBitmap(
            cropped.width * 2, cropped.height * 2, Bitmap.Config.ARGB_8888
        )
        // The shared preset canvas must point here before any stage draws.
        preset.canvas.setBitmap(canvasBitmap)
        val gray = Color.GRAY
        preset.canvas.drawColor(gray)

        // Stages run one after another on the same canvas bitmap: 1, then 3, then 2
        return preset.prepareStages(
            canvasBitmap, cropped, view
        ).flatMap(FirstStageMapper(preset, canvasBitmap, filter, face, bitmap))
            .flatMap(SecondStageMapper(preset, canvasBitmap, filter2, face))
            .flatMap(ThirdStageMapper(preset, canvasBitmap, filter3, face))
    }
}
