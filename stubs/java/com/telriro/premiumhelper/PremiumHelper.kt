// Stand-in for the premium helper library and its billing service, which can't be had here.
// It answers unpaid: no purchase is ever active. Its billing, interstitial ads, remote config, preferences and
// analytics parts carry only the members the app's code calls; none of them reaches a service.
package com.telriro.premiumhelper

import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.core.Observable

class PremiumHelper private constructor() {

    val billing = Billing()
    val interstitialManager = InterstitialManager()
    val flowState = FlowState()
    val configManager = ConfigManager()
    val preferences = Preferences()
    val analytics = Analytics()
    val permissionsAnalytics = PermissionsAnalytics()

    fun hasActivePurchase(): Boolean = false

    /** No billing service: no purchase ever changes, so no event comes. */
    fun observeBillingEvents(): Observable<Any> = Observable.never()

    suspend fun loadRemoteConfig() {
    }

    suspend fun loadTestyConfig() {
    }

    /** No config server: the config is never received. */
    suspend fun loadTotoConfig(): Boolean = false

    class Billing {
        /** No store to ask: the inventory stays empty. */
        fun queryInventory() {
        }

        fun restorePurchases() {
        }
    }

    class InterstitialManager {
        /** No ad network: no interstitial is shown, so the callback runs at once. */
        fun showInterstitial(activity: AppCompatActivity, requestCode: Int, callback: () -> Unit) {
            callback()
        }
    }

    class FlowState {
        var isLoading = false
    }

    class ConfigManager {
        fun fetch() {
        }
    }

    class Preferences {
        fun putLong(key: String, value: Long) {
        }
    }

    class Analytics {
        fun logPermissionDenied(permissions: Array<String>) {
        }
    }

    class PermissionsAnalytics {
        fun onPermissionGranted(permission: String) {
        }
    }

    companion object {
        private val helper by lazy { PremiumHelper() }

        @JvmStatic
        fun getInstance(): PremiumHelper = helper
    }
}
