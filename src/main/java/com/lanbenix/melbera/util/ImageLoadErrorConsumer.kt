package com.lanbenix.melbera.util

import android.graphics.Bitmap
import oc.k0
import qc.g
import java.io.File

class ImageLoadErrorConsumer(
    private val emitter: k0<Pair<Bitmap, File>>
) : g<Throwable> {
    /**
     * The cause is dropped, and the emitter gets a new IllegalStateException.
     */
    override fun accept(it: Throwable) {
        emitter.onError(IllegalStateException())
    }
}
