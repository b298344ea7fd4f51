/*
 * Runs preset stage 1 once the previous step emits, ignoring the emitted bitmap itself.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import com.google.mlkit.vision.face.Face
import effects.TextureInputFilter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.SingleSource

class FirstStageMapper(
    private val preset: OneArtIsNotEnoughPreset,
    private val bitmap: Bitmap,
    private val filter: TextureInputFilter,
    private val face: Face,
    private val sourceBitmap: Bitmap
) : Function<Bitmap, SingleSource<out Bitmap>> {
    /**
     * Unlike the other stage mappers, it also passes the original source bitmap to runStage.
     */
    override fun apply(t: Bitmap): SingleSource<out Bitmap> {
        return preset.runStage(
            1, bitmap, filter, face, sourceBitmap
        )
    }
}
