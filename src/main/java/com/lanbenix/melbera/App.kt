package com.lanbenix.melbera

import android.app.Application
import com.telriro.premiumhelper.PremiumHelper

class App : Application() {

    companion object {
        @JvmStatic
        fun isPremium(): Boolean = PremiumHelper.getInstance().hasActivePurchase()
    }
}
