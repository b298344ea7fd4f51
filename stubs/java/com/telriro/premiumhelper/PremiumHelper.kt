// Stand-in for the premium helper library and its billing service, which can't be had here.
// It answers unpaid: no purchase is ever active.
package com.telriro.premiumhelper

class PremiumHelper private constructor() {

    fun hasActivePurchase(): Boolean = false

    companion object {
        private val helper by lazy { PremiumHelper() }

        @JvmStatic
        fun getInstance(): PremiumHelper = helper
    }
}
