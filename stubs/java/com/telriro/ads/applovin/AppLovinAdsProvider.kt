// Stand-in for the ads library's AppLovin provider; the AppLovin network can't be had here, so it provides nothing.
package com.telriro.ads.applovin

import com.telriro.ads.AdsProvider

class AppLovinAdsProvider : AdsProvider
