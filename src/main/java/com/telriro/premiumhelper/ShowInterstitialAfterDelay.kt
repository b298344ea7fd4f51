/*
 * Waits the given number of milliseconds and shows an interstitial through the helper. One second
 * later it clears the flow's loading flag.
 */
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.delay

internal suspend fun showInterstitialAfterDelay(
	delayMillis: Int,
	helper: PremiumHelper,
	activity: AppCompatActivity,
	requestCode: Int,
	callback: () -> Unit,
) {
	delay(delayMillis.toLong())
	helper.interstitialManager.showInterstitial(activity, requestCode, callback)
	delay(1000L)
	helper.flowState.isLoading = false
}
