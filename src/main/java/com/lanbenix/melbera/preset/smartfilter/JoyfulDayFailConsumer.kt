/*
 * Has the same shape as the error consumer: any Throwable just triggers onFail without its
 * details.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

class JoyfulDayFailConsumer(
    private val onFail: () -> Unit
) : Consumer<Throwable> {

    override fun accept(it: Throwable) = onFail.invoke()
}
