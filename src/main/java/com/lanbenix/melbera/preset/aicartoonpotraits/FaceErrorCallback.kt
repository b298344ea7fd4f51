/*
 * Turns a failure callback into an IllegalStateException error on the wrapped face Single emitter.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import com.google.mlkit.vision.face.Face
import io.reactivex.rxjava3.core.SingleEmitter

internal class FaceErrorCallback(private val emitter: SingleEmitter<Face>) : () -> Unit {
    override fun invoke() {
        emitter.onError(IllegalStateException())
    }
}
