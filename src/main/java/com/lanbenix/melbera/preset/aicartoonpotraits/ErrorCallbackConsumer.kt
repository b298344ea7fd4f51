/*
 * Ignores whatever value it receives and simply calls the onFail callback.
 */
package com.lanbenix.melbera.preset.aicartoonpotraits

import io.reactivex.rxjava3.functions.Consumer

internal class ErrorCallbackConsumer<T: Any>( private val onFail: () -> Unit ) : Consumer<T> {
    override fun accept( t : T ) = onFail ( )
}
