// Stand-in for the ads library's ad loader, which loads native/banner ads from an ad network that can't be had here.
// It keeps only the placing of the ad rows: one ad row at the adapter positions 0, adInterval, 2 * adInterval, ...,
// each followed by adInterval - 1 content rows, as long as content is left and up to the max ad position.
// It loads no ad, so loadAdView gives no view and the ad rows stay empty.
package com.telriro.premiumhelper.ui.phadsadapter

class AdLoader(private val adInterval: Int, private val repeatUpdate: Boolean = false) {

    private var adapter: AdsAdapterApi? = null
    private var maxAdPosition = Int.MAX_VALUE
    private var contentCount = 0

    fun attachAdapter(adapter: AdsAdapterApi) {
        this.adapter = adapter
    }

    fun getLoadedAdCount(): Int = 0

    fun preloadAds() {
    }

    fun shouldRepeatUpdate(): Boolean = repeatUpdate

    fun setMaxAdPosition(position: Int) {
        maxAdPosition = position
    }

    /** Ads are placed by list position: the grid's span count changes nothing here. */
    fun setSpanCount(spanCount: Int) {
    }

    fun getAdInterval(): Int = adInterval

    fun isDynamicHeight(): Boolean = false

    fun isFixedAdPosition(): Boolean = false

    private fun adCount(): Int = when {
        contentCount == 0 || maxAdPosition < 0 -> 0
        else -> minOf(maxAdPosition / adInterval + 1, (contentCount + adInterval - 2) / (adInterval - 1))
    }

    fun getAdjustedItemCount(count: Int): Int {
        contentCount = count
        return count + adCount()
    }

    fun isAdItem(position: Int): Boolean = position % adInterval == 0 && position / adInterval < adCount()

    fun isAdViewType(position: Int): Boolean = isAdItem(position)

    /** Adapter position -> position in the wrapped adapter: less the ad rows above it. */
    fun getContentPosition(position: Int): Int = position - minOf(position / adInterval + 1, adCount())

    /** Position in the wrapped adapter -> adapter position. */
    fun getMappedPosition(contentPosition: Int): Int =
        contentPosition + minOf(contentPosition / (adInterval - 1) + 1, adCount())

    fun getLastAdIndex(): Int = (adCount() - 1) * adInterval

    suspend fun loadAdView(index: Int): Any? = null

    companion object {
        /** How many ad intervals onAdsLoaded refreshes. */
        const val adsMultiplier = 3
    }
}
