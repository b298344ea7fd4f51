/*
 * Measures one bound content row just before it is drawn and resets the loader's max ad position
 * to the rows that fill the visible container, times the ads per row, minus one.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.ceil

class PreDrawListener(
    private val viewHolder: RecyclerView.ViewHolder, private val adapter: PhAdsAdapter
) : ViewTreeObserver.OnPreDrawListener {

    override fun onPreDraw(): Boolean {
        // Removed at once, so only the first draw is measured.
        viewHolder.itemView.viewTreeObserver.removeOnPreDrawListener(this)
        val rowAds = when {
            adapter.adLoader.isDynamicHeight() -> adapter.adLoader.getLastAdIndex()
            else -> 1
        }
        val height: Int = viewHolder.itemView.height
        if (height <= 0) return true
        // A 900 px container with 200 px rows gives ceil(4.5) = 5 rows; with rowAds 1 the cap
        // becomes 4.
        val maxPosition: Int = height
            .let { ceil(adapter.getContainerHeight(adapter.recyclerView) / it.toDouble()).toInt() }
            .let { it * rowAds }
        adapter.adLoader.setMaxAdPosition(maxPosition - 1)
        adapter.recyclerView.post { adapter.notifyDataSetChanged() }
        return true
    }

}
