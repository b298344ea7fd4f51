// Stand-in for the ads library's AdMob provider; the AdMob network can't be had here, so it provides nothing.
package com.telriro.ads.admob

import com.telriro.ads.AdsProvider

class AdmobAdsProvider : AdsProvider
