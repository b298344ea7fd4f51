/*
 * A function object that always returns 5, shared through one static instance.
 */
package com.telriro.premiumhelper

private class PurchaseRefreshCapping : () -> Long {
	override operator fun invoke(): Long {
		return 5
	}

	companion object {
		@JvmField
		val instance: PurchaseRefreshCapping = PurchaseRefreshCapping()
	}
}
