/*
 * Runs preset stage 3 with the cartoon filter after stage 1 emits.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import effects.ComicsFilter as CartoonFilter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.SingleSource

class SecondStageMapper(
    private val preset: OneArtIsNotEnoughPreset,
    private val bitmap: Bitmap,
    private val filter: CartoonFilter,
    private val face: Face
) : Function<Bitmap, SingleSource<out Bitmap>> {
    /**
     * The incoming bitmap is ignored; runStage works on the canvas bitmap and face captured at
     * construction.
     */
    override fun apply(t: Bitmap): SingleSource<out Bitmap> {
        return preset.runStage(
            3, bitmap, filter, face
        )
    }
}
