/*
 * Stops a dragged RecyclerView's parents from intercepting its touch stream. One instance must be
 * registered both as a scroll listener and as an item touch listener, because the scroll state
 * sets the flag that the touch hook reads.
 */
package com.lanbenix.melbera.util

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** While the list is dragged, its parents may not take the touch stream away from it. */
class ScrollTouchListener : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {
    /**
     * True only while the scroll state is SCROLL_STATE_DRAGGING.
     */
    private var dragging = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        dragging = newState == RecyclerView.SCROLL_STATE_DRAGGING
        if (dragging) recyclerView.parent?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (dragging) rv.parent?.requestDisallowInterceptTouchEvent(true)
        // Returning false leaves every event to the list; the listener only sets its parent's
        // flag.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
