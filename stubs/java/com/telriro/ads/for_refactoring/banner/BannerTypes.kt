// Stand-ins for the ads library's banner types (size, callbacks, loaded banner); no banner network can be had here.
package com.telriro.ads.for_refactoring.banner

import kotlinx.coroutines.CoroutineScope

class BannerSize

interface BannerCallbacks

interface BannerAd

/** What the stand-in banner loaders share: no banner network, so no banner loads. */
abstract class NoNetworkBannerAdLoader(phScope: CoroutineScope) : BannerAdLoader(phScope) {

    override fun loadBanner(adUnitId: String, bannerSize: BannerSize, bannerCallbacks: BannerCallbacks?) {
    }

    override suspend fun loadBannerSuspend(adUnitId: String, bannerSize: BannerSize, bannerCallbacks: BannerCallbacks?): BannerAd =
        throw IllegalStateException("No ad network here")

    override fun getBannerHeight(bannerSize: BannerSize): Int = 0
}
