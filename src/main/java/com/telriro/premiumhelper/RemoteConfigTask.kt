/*
 * A suspending extension that delegates to the helper's loadRemoteConfig and returns nothing.
 */
package com.telriro.premiumhelper

internal suspend fun PremiumHelper.remoteConfigTask(): Unit {
    loadRemoteConfig()
}
