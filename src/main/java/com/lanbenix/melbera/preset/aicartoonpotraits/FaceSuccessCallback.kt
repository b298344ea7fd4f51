/*
 * Forwards a detected face from a success callback to the wrapped Single emitter as its result.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import com.google.mlkit.vision.face.Face
import io.reactivex.rxjava3.core.SingleEmitter

internal class FaceSuccessCallback(private val emitter: SingleEmitter<Face>) : (Face) -> Unit {
    override fun invoke(it: Face) {
        emitter.onSuccess(it)
    }
}
