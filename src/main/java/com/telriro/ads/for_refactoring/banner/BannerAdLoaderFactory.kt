/*
 * Builds the banner loader that matches the configured ads provider. The loader receives the
 * coroutine scope and Application held by the factory, and a new loader is made on each call.
 */
package com.telriro.ads.for_refactoring.banner

import admob.AdmobBannerAdLoader
import android.app.Application
import applovin.AppLovinBannerAdLoader
import com.telriro.premiumhelper.configuration.Configuration
import kotlinx.coroutines.CoroutineScope

class BannerAdLoaderFactory(
    val phScope: CoroutineScope,
    val application: Application
) {
    fun createBannerAdLoader(configuration: Configuration): BannerAdLoader {
        // This when has no else branch, so a new Configuration.AdsProvider value will not compile
        // until it gets a branch here.
        return when (configuration.get(Configuration.ADS_PROVIDER)) {
            Configuration.AdsProvider.ADMOB -> {
                // Of the two loaders, just the AdMob one also receives the configuration.
                AdmobBannerAdLoader(
                    phScope,
                    application,
                    configuration
                )
            }

            Configuration.AdsProvider.APPLOVIN -> {
                AppLovinBannerAdLoader(
                    phScope,
                    application
                )
            }
        }
    }
}
