/*
 * Chainable helpers over PHResult, which is either a Success holding a value or an Error holding
 * an exception. flatMap and then run their block only on Success and pass an Error through
 * unchanged, so a chain stops at its first failure. onSuccess and onFailure run side effects and
 * return the same result, so calls can continue.
 */
@file:JvmName("PHResultKt")

package com.telriro.premiumhelper.util

internal inline fun <T, R> PHResult<T>.flatMap(block: (T) -> PHResult<R>): PHResult<R> = when (this) {
    is PHResult.Success -> block(value)
    is PHResult.Error -> this
}

internal val <T> PHResult<T>.errorOrNull: Exception?
    get() = (this as? PHResult.Error)?.exception

internal val <T> PHResult<T>.successValueOrNull: T?
    get() = (this as? PHResult.Success<T>)?.value

internal val <T> PHResult<T>.isSuccess: Boolean get() = this is PHResult.Success

internal inline fun <T> PHResult<T>.onFailure(action: (PHResult.Error) -> Unit): PHResult<T> {
    if (this is PHResult.Error) {
        action(this)
    }
    return this
}


internal inline fun <T> PHResult<T>.onSuccess(action: (T) -> Unit): PHResult<T> {
    if (this is PHResult.Success) {
        action(value)
    }
    return this
}

/**
 * The block's outcome is wrapped by PHResult.runCatching, and the earlier success value is not
 * passed to the block.
 */
internal inline fun <T> PHResult<T>.then(crossinline block: () -> T): PHResult<T> =
    when(this) {
        is PHResult.Success -> PHResult.runCatching { block() }
        else -> this
    }
