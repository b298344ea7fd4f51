/*
 * Turns an RxJava error into a call of a no-argument callback, discarding the Throwable.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

class OnErrorConsumer(
    private val onFail: () -> Unit
) : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        handleError(it)
    }

    private fun handleError(it: Throwable) {
        onFail.invoke()
    }
}
