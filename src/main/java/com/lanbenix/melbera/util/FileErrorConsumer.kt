package com.lanbenix.melbera.util

import android.graphics.Bitmap
import oc.k0
import qc.g
import java.io.File

class FileErrorConsumer(
    private val emitter: k0<Pair<Bitmap, File>>
) : g<Throwable> {
    override fun accept(it: Throwable) {
        // The cause is dropped, and the emitter gets a new IllegalStateException.
        emitter.onError(IllegalStateException())
    }
}
