/*
 * Turns a no-argument callback into an RxJava error Consumer; each error invokes onFail once,
 * without the Throwable.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

class FailureConsumer(
    private val onFail: () -> Unit
) : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        invokeFailure(throwable)
    }

    private fun invokeFailure(throwable: Throwable) {
        onFail.invoke()
    }

}
