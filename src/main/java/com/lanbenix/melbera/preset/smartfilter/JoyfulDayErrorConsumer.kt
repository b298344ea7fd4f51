/*
 * Wraps a no-argument failure callback as an RxJava error consumer and discards the Throwable
 * itself.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

class JoyfulDayErrorConsumer(
    private val onFail: () -> Unit
) : Consumer<Throwable> {

    override fun accept(it: Throwable) {
        onFail.invoke()
    }
}
