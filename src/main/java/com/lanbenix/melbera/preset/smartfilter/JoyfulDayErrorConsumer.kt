package com.lanbenix.melbera.preset.smartfilter

import rxfunctions.RxConsumer

/**
 * The subscriber's error handler. Discards the throwable before calling onFail.
 */
class JoyfulDayErrorConsumer(
    private val onFail: () -> Unit
) : RxConsumer<Throwable> {

    override fun accept(it: Throwable) {
        onFail.invoke()
    }
}
