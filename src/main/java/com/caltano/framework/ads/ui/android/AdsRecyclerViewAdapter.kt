/*
 * Adapts a list in which subclass rows surround up to two full-width ad rows, ordered as headers,
 * top ad, extra items before, bottom ad, extra items after. Ad positions are recomputed from those
 * counts on every query and are -1 while an ad is absent. View types and ids route ad positions to
 * the ads and other positions to open hooks that throw unless overridden, while binding routes by
 * holder type. Setting an ad compares its position before and after and sends the matching insert,
 * remove, change or move notice.
 */
package com.caltano.framework.ads.ui.android

import ads2.HeroAdAggregate
import ads2.ResolvableAd
import ads2.SubtitledAd
import ads2.heroBottomAd
import ads2.heroTopAd
import ads2.isEmpty
import analytics2.AdEventReporter
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.time.ZoneId

open class AdsRecyclerViewAdapter(
    private val compositeAdView: AdEventListeners
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the first view holder is created or bound, since onCreateViewHolder
     * and onBindViewHolder both read it; CompositeAdView.displayAds assigns it.
     */
    lateinit var adLoggingDelegate: AdEventReporter
    /**
     * A null wrapper, or one whose identity isEmpty, counts as no top ad; see hasTopAd.
     */
    private var topAdWrapper: ResolvableAd? = null

    private var bottomAdWrapper: ResolvableAd? = null

    final override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        // Both ad types get a fresh FrameLayout with full width and wrapped height; the ad view
        // itself is only added at bind time, once the container's width is known.
        T_TYPE_AD, B_TYPE_AD -> {
            createAdViewHolder(
                container = FrameLayout(parent.context).apply {
                    layoutParams =
                        ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                },
                adImpressionLoggingDelegate = adLoggingDelegate
            )
        }

        else -> createUnknownViewHolder(parent, viewType)
    }

    /**
     * Removes the top and bottom ads and refreshes the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetAds() {
        // Both ads are cleared before onAdsReset runs, so the subclass hook and the full refresh
        // that follows already see neither ad.
        topAdWrapper = null
        bottomAdWrapper = null
        onAdsReset()
        this.notifyDataSetChanged()
    }

    protected open fun onAdsReset() {}

    /**
     * Position of the bottom ad, or -1 when there is none; -1 never equals a real position, so the
     * when branches in getItemId, getItemViewType and onBindViewHolder skip it.
     */
    protected val secondAdPosition: Int
        get() = when (hasBottomAd()) {
            true -> getPositionForViewType(B_TYPE_AD)
            false -> -1
        }

    protected val firstAdPosition: Int
        get() = when (hasTopAd()) {
            true -> getPositionForViewType(T_TYPE_AD)
            false -> -1
        }

    fun setBottomAdWrapper(adWrapper: ResolvableAd?) {
        // Setting an equal ad does nothing and sends no notification.
        if (bottomAdWrapper == adWrapper) {
            return
        }
        // The old position must be read before the field changes, because secondAdPosition is
        // derived from it; adding a bottom ad goes from -1 to its new position, which
        // notifyPositionChanged reports as an insert.
        val oldPosition = secondAdPosition
        bottomAdWrapper = adWrapper
        notifyPositionChanged(oldPosition, secondAdPosition)
    }

    fun setTopAdWrapper(adWrapper: ResolvableAd?) {
        if (topAdWrapper == adWrapper) {
            return
        }
        val oldPosition = firstAdPosition
        topAdWrapper = adWrapper
        notifyPositionChanged(oldPosition, firstAdPosition)
    }

    fun setHeroBookendedAds(heroBookendedAdAggregate: HeroAdAggregate) {
        // Top is set first, so the bottom ad's old position is then read with the new top already
        // counted, and each notification matches the list as it stands right after it.
        setTopAdWrapper(heroBookendedAdAggregate.heroTopAd())
        setBottomAdWrapper(heroBookendedAdAggregate.heroBottomAd())
    }

    /**
     * The position the ad of the given view type takes, counting the items placed before it.
     */
    private fun getPositionForViewType(viewType: Int): Int {
        // The top ad sits right after the headers; when absent this yields headerCount - 1 so that
        // the bottom ad's computation below counts no row for it.
        return when (viewType) {
            T_TYPE_AD -> when (hasTopAd()) {
                true -> headerCount
                false -> headerCount - 1
            }

            // Example: headerCount 1, a top ad, extraItemCountBefore 3 and a bottom ad give top 1
            // and bottom 1 + 3 + 1 = 5; without the top ad, top is 0 and bottom is 0 + 3 + 1 = 4.
            B_TYPE_AD -> {
                val topPosition = getPositionForViewType(T_TYPE_AD)
                val relativePosition = topPosition + extraItemCountBefore
                when (hasBottomAd()) {
                    true -> relativePosition + 1
                    false -> relativePosition
                }
            }

            else -> throw IllegalArgumentException("unrecognized view type: $viewType")
        }
    }

    /**
     * Each ad adds a row only while present; with the example above and extraItemCountAfter 2, the
     * count is 1 + 1 + 3 + 1 + 2 = 8.
     */
    final override fun getItemCount(): Int {
        val itemCount = headerCount +
                (if (hasTopAd()) 1 else 0) +
                extraItemCountBefore +
                (if (hasBottomAd()) 1 else 0) +
                extraItemCountAfter
        return itemCount
    }

    /**
     * Subclasses override these three counts; positions and the item count read them on every
     * call, so RecyclerView must be notified whenever they change.
     */
    protected open val extraItemCountAfter: Int
        get() {
            return 0
        }

    protected open val extraItemCountBefore: Int
        get() {
            return 0
        }

    protected open val headerCount: Int
        get() {
            return 0
        }

    final override fun getItemId(position: Int): Long {
        // Ads use ids 0 and 1 and every other id is shifted left one bit, making it even, e.g.
        // subclass id 7 becomes 14; 0 is rejected because 0 shl 1 would equal the top ad's id, and
        // the odd id 1 can never come out of a shift.
        return when (position) {
            firstAdPosition -> T_TYPE_AD.toLong()
            secondAdPosition -> B_TYPE_AD.toLong()
            else -> {
                val id = getItemIdForPosition(position)
                if (id == 0L) {
                    throw IllegalStateException("item id 0 is reserved; position = $position")
                }
                id shl 1
            }
        }
    }

    /**
     * Called for each non-ad position whose id is requested; the default throws, so a subclass
     * that reports rows must override it.
     */
    protected open fun getItemIdForPosition(position: Int): Long {
        throw IllegalStateException("no id for position: $position")
    }

    final override fun getItemViewType(position: Int): Int {
        return when (position) {
            firstAdPosition -> T_TYPE_AD
            secondAdPosition -> B_TYPE_AD
            else -> getItemViewTypeForPosition(position)
        }
    }

    /**
     * Called for each non-ad position; a subclass type of 0 or 1 would be created as an
     * AdViewHolder, since those values are the ad view types.
     */
    protected open fun getItemViewTypeForPosition(position: Int): Int {
        throw IllegalStateException("no view type for position: $position")
    }

    /**
     * Fails unless the RecyclerView uses a GridLayoutManager, then installs a span lookup where ad
     * rows take 2 spans, the full row in the two-column grid CompositeAdView builds, and other
     * rows take what getSpanSize returns.
     */
    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        (recyclerView.layoutManager as? GridLayoutManager ?: throw IllegalArgumentException(
            "GridLayoutManager required"
        ))
            .spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return when {
                    isAdPosition(i) -> 2
                    else -> this@AdsRecyclerViewAdapter.getSpanSize(i)
                }
            }
        }
    }

    /**
     * By default every non-ad row is also 2 spans wide; a subclass returns 1 for half-width cells.
     */
    protected open fun getSpanSize(position: Int): Int {
        return 2
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Ad holders are bound by position, and an AdViewHolder at a non-ad position is left
        // unbound; checkNotNull does not fail here because a position matches only while that ad
        // is present.
        when (holder) {
            is AdViewHolder -> when (i) {
                firstAdPosition -> holder.bindAd(
                    adWrapper = checkNotNull(topAdWrapper),
                    compositeAdView = compositeAdView,
                    adLoggingDelegate = adLoggingDelegate
                )
                secondAdPosition -> holder.bindAd(
                    adWrapper = checkNotNull(bottomAdWrapper),
                    compositeAdView = compositeAdView,
                    adLoggingDelegate = adLoggingDelegate
                )
            }
            else -> onBindUnknownViewHolder(holder, i)
        }
    }

    protected open fun onBindUnknownViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        throw IllegalArgumentException("Cannot bind unknown view holder: $holder; position = $i")
    }

    /**
     * The default ignores the reporter it is given; bindAd receives it again at bind time.
     */
    protected open fun createAdViewHolder(
        container: FrameLayout,
        adImpressionLoggingDelegate: AdEventReporter
    ): AdViewHolder {
        return AdViewHolder(container)
    }

    protected open fun createUnknownViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        throw IllegalArgumentException("No view holder for viewType: $viewType")
    }

    /**
     * An absent ad's position is -1, so for every valid position these return false for it.
     */
    fun isAdPosition(pos: Int): Boolean {
        return isFirstAdPosition(pos) || isSecondAdPosition(pos)
    }

    fun isSecondAdPosition(pos: Int): Boolean {
        return pos == secondAdPosition
    }

    fun isFirstAdPosition(pos: Int): Boolean {
        return pos == firstAdPosition
    }

    protected fun hasBottomAd(): Boolean {
        // The result is true only when the wrapper is non-null and its identity is not empty; a
        // null wrapper falls back to isEmpty, which is then false as well.
        val isEmpty = bottomAdWrapper?.identity?.takeIf { it.isEmpty() } != null
        return bottomAdWrapper?.let {
            !it.identity.isEmpty()
        } ?: isEmpty
    }

    protected fun hasTopAd(): Boolean {
        val isEmpty = topAdWrapper?.identity?.takeIf { it.isEmpty() } != null
        return topAdWrapper?.let {
            !it.identity.isEmpty()
        } ?: isEmpty
    }

    open class AdViewHolder(container: FrameLayout) : RecyclerView.ViewHolder(container) {
        /**
         * Layout listener still waiting from an earlier bind, kept so a recycled holder can drop
         * it before binding another ad.
         */
        private var pendingLayoutListener: View.OnLayoutChangeListener? = null
        fun bindAd(
            adWrapper: ResolvableAd,
            compositeAdView: AdEventListeners,
            adLoggingDelegate: AdEventReporter
        ) {
            val container = itemView as FrameLayout
            // Removing the pending listener and the old views first keeps a deferred add from the
            // previous bind from putting a second ad into the reused container.
            pendingLayoutListener?.let { container.removeOnLayoutChangeListener(it) }
            pendingLayoutListener = null
            container.removeAllViews()
            adWrapper.addAdToContainer(container, compositeAdView, adLoggingDelegate)
        }

        fun ResolvableAd.addAdToContainer(
            container: FrameLayout,
            compositeAdView: AdEventListeners,
            adLoggingDelegate: AdEventReporter
        ) {
            // Wait for the first layout so the available width is known.
            if (container.width == 0) {
                // The listener removes itself and retries after the container is laid out; if the
                // width is still 0 then, the retry registers a new listener.
                pendingLayoutListener = object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        pendingLayoutListener = null
                        addAdToContainer(container, compositeAdView, adLoggingDelegate)
                    }
                }.also { container.addOnLayoutChangeListener(it) }
                return
            }
            val context = container.context
            // The width given to the ad is the container width minus horizontal padding, e.g. 1080
            // - 16 - 16 = 1048 pixels.
            val view = createAdView(
                context = context,
                timeZoneId = getZone(),
                availableWidth = container.width - container.paddingStart - container.paddingEnd,
                adLoggingDelegate = adLoggingDelegate,
                offerAdRenderer = getAdLoggingFunction()
            )
            compositeAdView.bindAdViewListeners(container, view, identity is SubtitledAd)
            container.addView(view)
            container.relayoutChildrenOnPreDraw()
        }

        /**
         * By default no view is rendered for any SubtitledAd.
         */
        protected open fun getAdLoggingFunction(): (SubtitledAd) -> View? = { null }

        /**
         * Fixed default zone passed to createAdView; subclasses override getZone to change it.
         */
        protected open fun getZone(): ZoneId = ZoneId.of("America/Los_Angeles")
    }

    /**
     * Turns a before and after position into a notification: -1 to n inserts, n to -1 removes, n
     * to n changes, n to m moves, and -1 to -1 sends nothing.
     */
    private fun notifyPositionChanged(oldPosition: Int, newPosition: Int) {
        when (oldPosition) {
            -1 -> if (newPosition > -1) {
                notifyItemInserted(newPosition)
            }

            else -> when (newPosition) {
                -1 -> {
                    notifyItemRemoved(oldPosition)
                }

                oldPosition -> {
                    notifyItemChanged(newPosition)
                }

                else -> {
                    notifyItemMoved(oldPosition, newPosition)
                }
            }
        }
    }

    companion object {
        /**
         * These two values serve both as the ad view types and as the ad item ids.
         */
        private const val T_TYPE_AD = 0

        private const val B_TYPE_AD = 1
    }
}
