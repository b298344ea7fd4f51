/*
 * A suspending extension that delegates to the helper's loadTestyConfig and returns nothing.
 */
package com.telriro.premiumhelper

internal suspend fun PremiumHelper.testyConfigTask(): Unit {
    loadTestyConfig()
}
