/*
 * Turns a failed save into an error on the preset's emitter, dropping the original throwable for a
 * new IllegalStateException.
 */
package com.lanbenix.melbera.util

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import java.io.File

class FileErrorConsumer(
    private val emitter: ObservableEmitter<Pair<Bitmap, File>>
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        emitter.onError(IllegalStateException())
    }
}
