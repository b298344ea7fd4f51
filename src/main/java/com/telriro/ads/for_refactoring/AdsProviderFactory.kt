/*
 * Chooses the ads provider implementation from the ADS_PROVIDER configuration value and returns a
 * new instance each time it is called.
 */
package com.telriro.ads.for_refactoring

import com.telriro.ads.AdsProvider
import com.telriro.ads.admob.AdmobAdsProvider
import com.telriro.ads.applovin.AppLovinAdsProvider
import com.telriro.premiumhelper.configuration.Configuration

class AdsProviderFactory {

    fun createAdsProvider(configuration: Configuration): AdsProvider {
        // This when has no else branch, so adding a value to Configuration.AdsProvider breaks
        // compilation here until that value gets a branch.
        return when (configuration.get(Configuration.ADS_PROVIDER)) {
            Configuration.AdsProvider.ADMOB -> {
                AdmobAdsProvider()
            }

            Configuration.AdsProvider.APPLOVIN -> {
                AppLovinAdsProvider()
            }
        }
    }
}
