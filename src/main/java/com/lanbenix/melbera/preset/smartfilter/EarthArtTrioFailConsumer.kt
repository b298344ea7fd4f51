/*
 * Adapts a no-argument failure callback into an RxJava Throwable consumer, ignoring the error.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

class EarthArtTrioFailConsumer(
    private val onFail: () -> Unit
) : Consumer<Throwable> {

    override fun accept(t: Throwable) = onFail.invoke()
}
