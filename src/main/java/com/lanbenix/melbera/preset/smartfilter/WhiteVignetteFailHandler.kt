/*
 * Wraps a no-argument failure callback as an RxJava Throwable Consumer; the error passed in is
 * dropped.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

internal class WhiteVignetteFailHandler(

    private val onFail: () -> Unit

) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onFail.invoke()
    }
}
