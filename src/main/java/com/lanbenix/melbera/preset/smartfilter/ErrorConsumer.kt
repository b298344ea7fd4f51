/*
 * Calls onFail for any pipeline error and discards the Throwable itself.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

class ErrorConsumer(private val onFail: (() -> Unit)) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        onFail.invoke()
    }
}
