package com.lanbenix.melbera.preset.aicartoonpotraits

class ErrorConsumer(
    private val onFail: () -> Unit
) {
    /**
     * The Throwable is dropped; onFail gets no detail about the failure.
     */
    fun handleError(it: Throwable) {
        onFail.invoke()
    }
}
