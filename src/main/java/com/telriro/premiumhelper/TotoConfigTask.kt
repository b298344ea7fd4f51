/*
 * A suspending extension that returns loadTotoConfig's Boolean result to the caller unchanged.
 */
package com.telriro.premiumhelper

internal suspend fun PremiumHelper.totoConfigTask(): Boolean {
    return loadTotoConfig()
}
