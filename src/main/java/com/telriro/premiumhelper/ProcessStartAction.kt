/*
 * Invoking this action launches a fire-and-forget coroutine that queries the helper's billing
 * inventory without waiting for it.
 */
package com.telriro.premiumhelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private class ProcessStartAction(private val helper: PremiumHelper) : () -> Unit {
	override fun invoke() {
		launchPurchaseCheck()
	}

	private fun launchPurchaseCheck() {
		GlobalScope.launch {
			helper.billing.queryInventory()
		}
	}
}
