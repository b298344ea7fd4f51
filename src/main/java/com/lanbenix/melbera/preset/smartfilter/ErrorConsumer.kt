package com.lanbenix.melbera.preset.smartfilter

import qc.g_2

class ErrorConsumer(private val onFail: (() -> Unit)) : g_2<Throwable> {
    /**
     * The throwable is dropped, so the caller learns only that the work failed.
     */
    override fun accept(it: Throwable) {
        onFail.invoke()
    }
}
