/*
 * Runs preset stage 2 with the sketch effect as the last step of the stage chain.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import effects.SketchEffect
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.SingleSource

class ThirdStageMapper(
    private val preset: OneArtIsNotEnoughPreset,
    private val bitmap: Bitmap,
    private val filter: SketchEffect,
    private val face: Face
) : Function<Bitmap, SingleSource<out Bitmap>> {
    /**
     * The emitted bitmap is unused; drawing targets the shared canvas bitmap passed in at
     * construction.
     */
    override fun apply(t: Bitmap): SingleSource<out Bitmap> {
        return preset.runStage(
            2, bitmap, filter, face
        )
    }
}
