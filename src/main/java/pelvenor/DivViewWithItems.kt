/*
 * Extension helpers that scroll a RecyclerView and pick item positions on it, reading orientation
 * from its LinearLayoutManager. With no linear manager, the offset and range helpers use vertical
 * measures, and the scroll and position helpers do nothing or return NO_POSITION. scrollToOffset
 * turns an offset into pixels and smooth-scrolls by the gap from the current offset; scrollToEnd
 * passes it scrollRange in pixels. findTargetPosition picks a fully visible item for a direction,
 * falling back to a partly visible one. runIfInRange guards item indices and reports misses
 * through Assert when it is enabled.
 */
package pelvenor

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.div.core.view2.divs.BaseDivViewExtensionsKt
import com.yandex.div.core.view2.items.Direction
import com.yandex.div2.DivSizeUnit
import divinternal.Assert

/**
 * Reads the count from the layout manager, giving 0 when none is attached.
 */
private val RecyclerView.itemCount: Int
    get() = layoutManager?.itemCount ?: 0

private val <T : RecyclerView> T.scrollOffset: Int
    get() = when (linearLayoutManager?.orientation) {
        LinearLayoutManager.HORIZONTAL -> computeHorizontalScrollOffset()
        else -> computeVerticalScrollOffset()
    }

/**
 * Largest reachable offset: with a content range of 3000, height 1000 and no padding it is 2000,
 * so scrolling to 2000 reaches the end.
 */
private val <T : RecyclerView> T.scrollRange: Int
    get() = when (linearLayoutManager?.orientation) {
        LinearLayoutManager.HORIZONTAL ->
            computeHorizontalScrollRange() - width + paddingLeft + paddingRight
        else ->
            computeVerticalScrollRange() - height + paddingTop + paddingBottom
    }

private fun <T : RecyclerView> T.scrollToOffset(value: Int, sizeUnit: DivSizeUnit, metrics: DisplayMetrics) {
    // Convert the requested offset to pixels before scrolling.
    val pixelOffset = when (sizeUnit) {
        // SP and DP values go through BaseDivViewExtensionsKt helpers with the metrics; PX values
        // are used as given.
        DivSizeUnit.SP -> BaseDivViewExtensionsKt.q0(value, metrics)
        DivSizeUnit.PX -> value
        DivSizeUnit.DP -> BaseDivViewExtensionsKt.K(value, metrics)
    }
    // The unit conversion runs first, but without a linear manager the function returns here and
    // does not scroll.
    val manager = linearLayoutManager ?: return
    // Scrolling is relative: a target of 500 px with a current offset of 200 gives
    // smoothScrollBy(300).
    when (manager.orientation) {
        LinearLayoutManager.HORIZONTAL ->
            smoothScrollBy(pixelOffset - computeHorizontalScrollOffset(), 0)
        LinearLayoutManager.VERTICAL ->
            smoothScrollBy(0, pixelOffset - computeVerticalScrollOffset())
    }
}

private fun <T : RecyclerView> T.scrollToEnd(metrics: DisplayMetrics) {
    scrollToOffset(
        value = scrollRange,
        sizeUnit = DivSizeUnit.PX,
        metrics = metrics
    )
}

/**
 * A direction of 1 means toward the end of the content.
 */
private fun <T : RecyclerView> T.canScrollForward(): Boolean {
    return when (linearLayoutManager?.orientation) {
        LinearLayoutManager.HORIZONTAL -> canScrollHorizontally(1)
        LinearLayoutManager.VERTICAL -> canScrollVertically(1)
        else -> false
    }
}

/**
 * The block runs only for 0 until itemCount; item 5 with itemCount 5 is out of range.
 */
private inline fun runIfInRange(item: Int, itemCount: Int, block: () -> Unit) {
    if (item in 0 until itemCount) {
        block()
    } else if (Assert.isEnabled()) {
        Assert.fail("$item is not in range [0, $itemCount)")
    }
}

private val <T : RecyclerView> T.linearLayoutManager: LinearLayoutManager?
    get() = layoutManager as? LinearLayoutManager

private fun <T : RecyclerView> T.findFullyVisiblePosition(direction: Direction): Int {
    val manager = linearLayoutManager ?: return RecyclerView.NO_POSITION
    return when (direction) {
        Direction.PREVIOUS -> manager.findFirstCompletelyVisibleItemPosition()
        // While more content lies ahead, the first fully visible item is used; once at the end,
        // the last fully visible one is, so trailing items can still be targeted.
        Direction.NEXT -> {
            if (canScrollForward()) {
                manager.findFirstCompletelyVisibleItemPosition()
            } else {
                manager.findLastCompletelyVisibleItemPosition()
            }
        }
    }
}

/**
 * Used when no item is fully visible: PREVIOUS takes the last partly visible item, NEXT the first.
 */
private fun LinearLayoutManager.findFallbackPosition(direction: Direction): Int {
    return when (direction) {
        Direction.PREVIOUS -> findLastVisibleItemPosition()
        Direction.NEXT -> findFirstVisibleItemPosition()
    }
}

private fun <T : RecyclerView> T.findTargetPosition(direction: Direction): Int {
    return findFullyVisiblePosition(direction).valueOrFallback {
        linearLayoutManager?.findFallbackPosition(direction) ?: RecyclerView.NO_POSITION
    }
}

// Returns this position, or the fallback result when it is NO_POSITION.
private inline fun Int.valueOrFallback(fallback: () -> Int): Int {
    return takeIf { it != RecyclerView.NO_POSITION } ?: fallback()
}
