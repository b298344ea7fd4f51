// Stand-in for the ads library's callback from its ad loader to the adapter that shows the ads.
package com.telriro.premiumhelper.ui.phadsadapter

interface AdsAdapterApi {
    fun onAdsLoaded()
}
