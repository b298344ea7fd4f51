/*
 * Wraps a Kotlin callback as an RxJava consumer that receives each emitted bitmap.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import android.graphics.Bitmap
import io.reactivex.rxjava3.functions.Consumer

class BitmapResultConsumer(private val callback: (Bitmap) -> Unit) : Consumer<Bitmap> {
    override fun accept(t: Bitmap) {
        callback.invoke(t)
    }
}
