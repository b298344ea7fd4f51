package com.lanbenix.melbera.preset.smartfilter

import rxfunctions.RxConsumer

/**
 * Used through doOnError. Discards the throwable and only calls onFail.
 */
class JoyfulDayFailConsumer(
    private val onFail: () -> Unit
) : RxConsumer<Throwable> {

    override fun accept(it: Throwable) = onFail.invoke()
}
