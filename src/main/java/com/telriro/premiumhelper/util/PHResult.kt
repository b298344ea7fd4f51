package com.telriro.premiumhelper.util

/** The premium helper's result: a value, or the exception that stopped it. */
sealed class PHResult<out T> {

    class Success<out T>(val value: T) : PHResult<T>()

    class Error(val exception: Exception) : PHResult<Nothing>()

    companion object {
        inline fun <T> runCatching(block: () -> T): PHResult<T> = try {
            Success(block())
        } catch (e: Exception) {
            Error(e)
        }
    }
}
