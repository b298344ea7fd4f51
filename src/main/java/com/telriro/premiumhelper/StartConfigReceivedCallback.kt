/*
 * When the start config arrives, this fetches config, records the current time in preferences, and
 * then restores purchases.
 */
package com.telriro.premiumhelper

internal class StartConfigReceivedCallback(private val helper: PremiumHelper) : (Any) -> Unit {
	fun onStartConfigReceived(it: Any) {
		helper.configManager.fetch()
		// The stored value is milliseconds since the epoch.
		helper.preferences.putLong("toto_get_config_timestamp", System.currentTimeMillis())
		helper.billing.restorePurchases()
	}

	override fun invoke(it: Any) {
		onStartConfigReceived(it)
	}
}
