/*
 * Adapts a no-argument failure callback to an RxJava Throwable Consumer, ignoring the error
 * itself.
 */
package com.lanbenix.melbera.preset.smartfilter

import io.reactivex.rxjava3.functions.Consumer

internal class WhiteVignetteErrorHandler(

    private val onFail: () -> Unit

) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onFail.invoke()
    }
}
