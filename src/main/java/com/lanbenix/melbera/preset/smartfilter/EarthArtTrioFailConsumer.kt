package com.lanbenix.melbera.preset.smartfilter

import rxfunctions.RxConsumer

/**
 * Discards the throwable, so onFail receives no error details.
 */
class EarthArtTrioFailConsumer(
    private val onFail: () -> Unit
) : RxConsumer<Throwable> {

    override fun accept(t: Throwable) = onFail.invoke()
}
