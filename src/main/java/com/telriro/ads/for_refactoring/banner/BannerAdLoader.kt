/*
 * Sets the contract that each provider's banner loader meets: loading a banner with optional
 * callbacks, loading one by suspending until a BannerAd is returned, and reporting a height for a
 * size.
 */
package com.telriro.ads.for_refactoring.banner

import kotlinx.coroutines.CoroutineScope

abstract class BannerAdLoader(
    val phScope: CoroutineScope
) {
    abstract fun loadBanner(
        adUnitId: String,
        bannerSize: BannerSize,
        bannerCallbacks: BannerCallbacks? = null
    )

    abstract suspend fun loadBannerSuspend(
        adUnitId: String,
        bannerSize: BannerSize,
        bannerCallbacks: BannerCallbacks? = null
    ): BannerAd

    abstract fun getBannerHeight(bannerSize: BannerSize): Int
}
