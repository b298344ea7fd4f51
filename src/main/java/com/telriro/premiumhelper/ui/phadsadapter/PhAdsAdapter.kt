/*
 * Wraps another RecyclerView adapter and interleaves ad slots among its items. Every position
 * question goes to the AdLoader: the item count, whether a position is an ad, and which content
 * position it maps back to. The wrapped adapter creates, binds and recycles content holders at
 * translated positions. Ad slots use a container layout whose ad view is loaded on a background
 * coroutine and attached on the main thread. An inner observer turns the wrapped adapter's change
 * events into events at mapped positions, billing events trigger a full refresh, and destroy()
 * ends both links.
 */
package com.telriro.premiumhelper.ui.phadsadapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telriro.premiumhelper.PremiumHelper
import com.telriro.premiumhelper.R
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Wrapper around any regular [RecyclerView.Adapter] to add ads within your content.
 */
@SuppressLint("CheckResult", "NotifyDataSetChanged")
class PhAdsAdapter(
    internal val adLoader: AdLoader,
    adapter: RecyclerView.Adapter<*>,
    val recyclerView: RecyclerView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdsAdapterApi {

    companion object {
        /**
         * View type returned for ad slots; onCreateViewHolder and onBindViewHolder switch on it,
         * so the wrapped adapter's own view types must not use this value.
         */
        private const val ITEM_TYPE_ADS = 777
    }

    class ContainerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Right after inflation the view has no parent, so its rootView is the inflated container
         * itself; ad views are added to and cleared from it.
         */
        val containerView: ViewGroup = view.rootView as ViewGroup
    }

    enum class AdType {
        NATIVE,
        BANNER
    }

    private val dataObserver = DataObserver()
    /**
     * Height of the first content item measured with dynamic height on; 0 means not yet measured,
     * and ad containers are resized only once it is non-zero.
     */
    private var gridItemLayoutHeight = 0
    /**
     * Set in repeat mode; the first content bind clears it and installs a PreDrawListener, so at
     * most one listener is attached per adapter.
     */
    private var repeatIntervalUpdate = false
    private var billingEvents: Disposable? = null

    /**
     * Cast so the wrapped adapter's methods accept plain ViewHolders; the holders passed back to
     * it are the ones it created in onCreateViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    private val adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =
        adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>

    /**
     * Call when the wrapper is discarded: it ends the billing subscription, which would otherwise
     * keep refreshing this adapter, and detaches the observer from the wrapped adapter.
     */
    fun destroy() {
        billingEvents?.dispose()
        if (adapter.hasObservers()) {
            adapter.unregisterAdapterDataObserver(dataObserver)
        }
    }

    init {
        // The loader is linked to this wrapper before any other loader call is made.
        adLoader.attachAdapter(this)

        // Preloading is requested only when the loader already reports loaded ads.
        if (adLoader.getLoadedAdCount() != 0) {
            adLoader.preloadAds()
        }

        if (adLoader.shouldRepeatUpdate()) {
            // Repeat mode caps ad placement at this fixed position until PreDrawListener replaces
            // the cap with one based on how many rows fit on screen.
            adLoader.setMaxAdPosition(33)
            repeatIntervalUpdate = true
        }

        (recyclerView.layoutManager as? GridLayoutManager)?.let {
            // Only grid layouts pass a span count to the loader; other layout managers leave it
            // unset.
            adLoader.setSpanCount(it.spanCount)
        }

        // Uses super directly because the override below would re-register the observer and push
        // the value back to the wrapped adapter.
        super.setHasStableIds(adapter.hasStableIds())
        adapter.registerAdapterDataObserver(dataObserver)

        // Any billing event triggers a full refresh, so the count and ad positions are queried
        // from the loader again.
        billingEvents = PremiumHelper.getInstance().observeBillingEvents().subscribe {
            notifyDataSetChanged()
        }
    }

    /**
     * The total includes ad slots; the loader derives it from the wrapped adapter's count.
     */
    override fun getItemCount(): Int = adLoader.getAdjustedItemCount(adapter.itemCount)

    /**
     * Ad slots use their own position as id, and content items use the wrapped adapter's id at the
     * mapped position; without stable ids every item reports NO_ID.
     */
    override fun getItemId(position: Int): Long = when {
        !adapter.hasStableIds() -> RecyclerView.NO_ID
        adLoader.isAdItem(position) -> getAdItemId(position).toLong()
        else -> adapter.getItemId(adLoader.getContentPosition(position))
    }

    override fun getItemViewType(position: Int): Int = when {
        adLoader.isAdViewType(position) -> ITEM_TYPE_ADS
        else -> adapter.getItemViewType(adLoader.getContentPosition(position))
    }

    private fun getAdItemId(position: Int) = position

    override fun onAdsLoaded() {
        // Notifies all items with the interval to accommodate some currently visible ads.
        val notifyUntil = adLoader.getAdInterval() * AdLoader.adsMultiplier
        // Steps through multiples of the interval below interval times adsMultiplier: an interval
        // of 5 with a multiplier of 3 notifies positions 0, 5 and 10.
        var i = 0
        while (i < notifyUntil) {
            notifyItemChanged(i)
            i += adLoader.getAdInterval()
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        //Used onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) instead
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ITEM_TYPE_ADS -> {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.ad_container, parent, false)
            ContainerViewHolder(view)
        }
        else -> {
            val viewHolder: RecyclerView.ViewHolder =
                adapter.onCreateViewHolder(parent, viewType)
            // Only the first content holder created with dynamic height on is measured,
            // unconstrained; its height is later applied to every ad container that is bound.
            if (adLoader.isDynamicHeight() && gridItemLayoutHeight == 0) {
                viewHolder.itemView.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                gridItemLayoutHeight = viewHolder.itemView.measuredHeight
                // Posted so the refresh runs after the current layout pass, since RecyclerView
                // rejects change notifications while it computes layout.
                recyclerView.post {
                    // Refresh every item up to the last ad so ads pick up the measured height
                    val lastAdIndex = adLoader.getLastAdIndex()
                    for (i in 0..lastAdIndex) {
                        notifyItemChanged(i)
                    }
                }
            }
            viewHolder
        }
    }

    /**
     * This method and the attach and detach callbacks below send content holders to the wrapped
     * adapter and ad containers to the default handling.
     */
    override fun onFailedToRecycleView(viewHolder: RecyclerView.ViewHolder): Boolean {
        return when (viewHolder) {
            is ContainerViewHolder -> super.onFailedToRecycleView(viewHolder)
            else -> adapter.onFailedToRecycleView(viewHolder)
        }
    }

    override fun onViewAttachedToWindow(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is ContainerViewHolder -> super.onViewAttachedToWindow(viewHolder)
            else -> adapter.onViewAttachedToWindow(viewHolder)
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is ContainerViewHolder -> super.onViewDetachedFromWindow(viewHolder)
            else -> adapter.onViewDetachedFromWindow(viewHolder)
        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        when (viewHolder) {
            is ContainerViewHolder -> {
                // The check uses the holder's current adapter position, which is NO_POSITION (-1)
                // if the item has been removed.
                if (adLoader.isAdItem(viewHolder.getAdapterPosition())) {
                    viewHolder.containerView.removeAllViews()
                }
                super.onViewRecycled(viewHolder)
            }
            else -> adapter.onViewRecycled(viewHolder)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Ad slots and content are told apart by view type, matching the holders built in
        // onCreateViewHolder.
        when (val viewType = getItemViewType(position)) {
            ITEM_TYPE_ADS -> {
                val container = (viewHolder as ContainerViewHolder).containerView
                // Gives the ad container the measured content height, so ad rows match content
                // rows.
                if (adLoader.isDynamicHeight() && gridItemLayoutHeight != 0) {
                    val layoutParams = container.layoutParams
                    layoutParams.height = gridItemLayoutHeight
                    container.layoutParams = layoutParams
                }
                // With a fixed ad position every slot asks for ad 0; otherwise position 12 with an
                // interval of 5 gives ad 2.
                val adIndex: Int = if (adLoader.isFixedAdPosition()) {
                    0
                } else {
                    position / adLoader.getAdInterval()
                }

                // Get the view of the ad using suspend function
                CoroutineScope(Dispatchers.Default).launch {
                    // The load runs on the Default dispatcher and only attaching the view switches
                    // to Main; an exception is recorded to Crashlytics and nothing is attached.
                    try {
                        // The loader may return null, in which case the container gets no view.
                        val view = adLoader.loadAdView(adIndex) as View?

                        // Post the view to the container
                        withContext(Dispatchers.Main) {
                            // A holder rebound to another slot meanwhile keeps that slot's ad.
                            container.takeIf { viewHolder.adapterPosition == position }?.let { containerView ->
                                view?.let { adView ->
                                    adView.parent?.let { pView ->
                                        (pView as ViewGroup).removeView(adView)
                                    }
                                    // A view can have only one parent, so the ad has already been
                                    // taken from any old container; it is then measured at exactly
                                    // the container width with unbounded height and laid out
                                    // before being added.
                                    val containerWidth = containerView.width
                                    val widthSpec = View.MeasureSpec.makeMeasureSpec(containerWidth, View.MeasureSpec.EXACTLY)
                                    val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                                    adView.measure(widthSpec, heightSpec)
                                    adView.layout(0, 0, containerView.measuredWidth, containerView.measuredHeight)
                                    containerView.addView(adView)
                                }
                            }
                        }

                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        e.printStackTrace()
                    }
                }

            }
            else -> {
                // Only the first content item bound in repeat mode gets the listener, which
                // measures that item and resets the loader's max ad position.
                if (repeatIntervalUpdate) {
                    repeatIntervalUpdate = false
                    viewHolder.itemView.viewTreeObserver.addOnPreDrawListener(
                        PreDrawListener(viewHolder, this)
                    )
                }
                // The inner position is the content index; a bind that throws hides the item
                // instead of crashing the list.
                try {
                    val position = adLoader.getContentPosition(position)
                    adapter.onBindViewHolder(viewHolder, position, payloads)
                } catch (e: Exception) {
                    viewHolder.itemView.visibility = View.GONE
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private inner class DataObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Whole-set changes, and moves below, are forwarded as a full refresh.
         */
        override fun onChanged() {
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(
            positionStart: Int,
            itemCount: Int
        ) {
            try {
                // Both ends are mapped, so ad slots inside the range widen the count: content 3..5
                // mapped to 4..7 notifies 4 items from position 4.
                val mappedPosition = adLoader.getMappedPosition(positionStart)
                notifyItemRangeChanged(mappedPosition, adLoader.getMappedPosition(positionStart + itemCount - 1) - mappedPosition + 1)
            } catch (e: Exception) {
                notifyDataSetChanged()
                Timber.e(e)
            }
        }

        override fun onItemRangeInserted(
            positionStart: Int,
            itemCount: Int
        ) {
            try {
                // Only the start is mapped and the count passes unchanged; if mapping throws, the
                // whole list is refreshed.
                val mappedPosition = adLoader.getMappedPosition(positionStart)
                notifyItemRangeInserted(mappedPosition, itemCount)
            } catch (e: Exception) {
                notifyDataSetChanged()
                Timber.e(e)
            }
        }

        override fun onItemRangeMoved(
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(
            positionStart: Int,
            itemCount: Int
        ) {
            try {
                // A removal that reaches the end of the list is refreshed wholesale; otherwise the
                // start is mapped and the count passed on, and errors are only logged.
                if (positionStart + itemCount >= adapter.itemCount) {
                    notifyDataSetChanged()
                } else {
                    notifyItemRangeRemoved(adLoader.getMappedPosition(positionStart), itemCount)
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Used by PreDrawListener: the visible height is that of the nearest ScrollView or
     * NestedScrollView ancestor, or the RecyclerView's own when there is none.
     */
    internal fun getContainerHeight(recyclerView: RecyclerView): Int {
        val scrollView: View? = findScrollParent(recyclerView)
        return if (scrollView != null) {
            scrollView.height
        } else {
            recyclerView.height
        }
    }

    /**
     * Walks up the parents recursively until it finds a scroll view or reaches the root view; both
     * scroll view types extend FrameLayout, so the cast holds.
     */
    private fun findScrollParent(view: View): FrameLayout? {
        val parent: ViewParent? = view.parent
        return if (parent is ScrollView || parent is NestedScrollView) {
            parent as FrameLayout
        } else if (parent == view.rootView) {
            null
        } else {
            findScrollParent(parent as View)
        }
    }

    /**
     * The observer is unregistered around the change because RecyclerView rejects setHasStableIds
     * on an adapter that has registered observers.
     */
    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(hasStableIds)
        adapter.unregisterAdapterDataObserver(dataObserver)
        adapter.setHasStableIds(hasStableIds)
        adapter.registerAdapterDataObserver(dataObserver)
    }

}
