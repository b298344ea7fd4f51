/*
 * Wraps a no-argument callback as an RxJava error consumer, dropping the throwable itself.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(private val callback: () -> Unit) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        callback.invoke()
    }

    fun handleError(it: Throwable) {
        callback.invoke()
    }
}
