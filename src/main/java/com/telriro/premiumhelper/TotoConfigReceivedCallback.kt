/*
 * When the toto config arrives, this stops startup tracking and fetches config. It then stores the
 * current time under the same key the start-config callback writes.
 */
package com.telriro.premiumhelper

import com.telriro.premiumhelper.performance.StartupPerformanceTracker

internal class TotoConfigReceivedCallback(private val helper: PremiumHelper) : (Any) -> Unit {
	fun onTotoConfigReceived(it: Any) {
		StartupPerformanceTracker.getInstance().stop()

		helper.configManager.fetch()
		helper.preferences.putLong("toto_get_config_timestamp", System.currentTimeMillis())
	}

	override fun invoke(it: Any) {
		onTotoConfigReceived(it)
	}
}
