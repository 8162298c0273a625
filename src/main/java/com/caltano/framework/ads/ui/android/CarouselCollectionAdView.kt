/*
 * Shows a group of ads as an endless, auto-rotating horizontal carousel. bind takes a ResolvableAd
 * whose ad must be an AdGroup, resolves it into placements, drops suppressed and empty ones, and
 * hands the rest to the inner adapter. The adapter reports a huge virtual item count and maps each
 * virtual position back onto at most MAX_ITEM_COUNT real elements with a modulo. Rotation runs on
 * two runnables posted on this view: advanceRunnable moves one page and re-arms itself using the
 * current placement's timestamp as the delay, while checkRunnable re-polls updateRotation every
 * second until rotation may start. Touches pause rotation for five seconds, and each slot name is
 * reported through trackAdInteraction at most once per setItems call.
 */
package com.caltano.framework.ads.ui.android

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.caltano.framework.ui.android.CarouselTabIndicator
import ads2.AdGroup
import ads2.ExtendedAd
import ads2.LoadableAd
import ads2.Placement
import ads2.ResolvableAd
import ads2.TimedAd
import ads2.isEmpty
import ads2.isSuppressed
import ads2.resolveGroup
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import java.time.ZoneId
import kotlin.math.max
import kotlin.math.min

/**
 * Also acts as its own OnTouchListener, so one handler is installed on this view, on each attached
 * page's item view and on each rendered ad view.
 */
open class CarouselCollectionAdView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
),
    View.OnTouchListener {

    /**
     * Throws when _adLoggingDelegate is unset. renderAd reads this getter, so the delegate must be
     * assigned before any page renders. The logging paths use the nullable field instead and skip
     * silently.
     */
    open val adLoggingDelegate: AdEventReporter get() =
            _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    /**
     * Last group passed to bind. onAttachedToWindow logs its impressions again on every attach.
     */
    internal var wrapper: ResolvableAd? = null

    internal var _adLoggingDelegate: AdEventReporter? = null

    /**
     * True from the moment startRotating posts advanceRunnable until stopRotating runs. It is also
     * sent as a flag with each interaction event.
     */
    internal var rotating = false

    /**
     * Wall-clock millis of the last touch. bind resets it to 0, so updateRotation's 5000 ms pause
     * has already elapsed.
     */
    private var lastInteractionTime = 0L

    private val tabIndicator: CarouselTabIndicator
    private val pager: ViewPager2
    private val advanceRunnable = Runnable { advancePage() }
    private val checkRunnable = Runnable { runRotationCheck() }
    private val adapter = AdAdapter()
    /**
     * Slot names already sent to trackAdInteraction. Two items sharing a slot name report only the
     * first one seen. setItems clears the set, so a new data set reports again.
     */
    private val loggedAdKeys = mutableSetOf<String>()

    protected var adapterHelper: AdCollectionView.AdapterHelper? = null

    private var cornerRadius: Int = 0
    private var topInset: Int = 0
    private var bottomInset: Int = 0
    private var startInset: Int = 0
    private var endInset: Int = 0
    private var indicatorWidth: Int = 0
    private var clickListener: OnClickListener? = null
    private var cardElevation: Float = 0f

    init {
        // The layout is attached to this view, and the !! lookups below require it to contain both
        // ids.
        LayoutInflater.from(context).inflate(R.layout.carousel_collection_ad, this, true)
        tabIndicator = findViewById<CarouselTabIndicator>(R.id.carouselTabLayout)!!
        pager = findViewById<ViewPager2>(R.id.carouselPager)!!
        pager.adapter = adapter
        pager.setPageTransformer(createPageTransformer(Build.VERSION.SDK_INT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Picks the next page once the scroll passes halfway. With 3 items, position 7 and
                // offset 0.6 give element 8 % 3 = 2. The catch turns a modulo by zero (no items)
                // or an out-of-range index into null.
                val item = try {
                    adapter.elements[adapter.toRealPosition(position + if (positionOffset > 0.5f) 1 else 0)]
                } catch (e: Exception) {
                    null
                }
                if (item != null && item is CarouselResolvableAdWrapperIdentifiable) {
                    val wrapper = item.resolvableAdWrapperWithPlacement
                    val slotName = wrapper.ad.ad.slotName
                    if (!loggedAdKeys.contains(slotName)) {
                        loggedAdKeys.add(slotName)
                        _adLoggingDelegate?.trackAdInteraction(
                            wrapper.placement.placementId ?: "",
                            slotName,
                            wrapper.ad.key,
                            wrapper.ad.ad.adId,
                            adapter.getCurrentPosition(),
                            rotating,
                        )
                    }
                }
            }
        })
        // Keeps two pages bound on each side of the current one.
        pager.offscreenPageLimit = 2
        layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        // The indicator width defaults to 155dp in pixels when the attribute is absent. The typed
        // array is recycled even if reading fails.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.CarouselCollectionAdView, 0, 0
        ).apply {
            try {
                setIndicatorWidth(
                    getDimensionPixelSize(
                        R.styleable.CarouselCollectionAdView_indicatorWidth,
                        (context.resources.displayMetrics.density * 155).toInt()
                    )
                )
            } finally {
                recycle()
            }
        }
    }

    /**
     * The indicator's bottom margin becomes half the value, so 24 gives 12. Its other margins are
     * written back unchanged.
     */
    fun setBottomInset(value: Int) {
        bottomInset = value
        val accessoryPadding = value / 2
        val indicator = findViewById<TabLayout>(R.id.carouselTabLayout)!!.layoutParams as MarginLayoutParams
        val currentStartMargin = indicator.marginStart
        val currentTopMargin = indicator.topMargin
        val currentEndMargin = indicator.marginEnd
        indicator.marginStart = currentStartMargin
        indicator.topMargin = currentTopMargin
        indicator.marginEnd = currentEndMargin
        indicator.bottomMargin = accessoryPadding
        invalidate()
    }

    fun setCardElevation(value: Float) {
        cardElevation = value
        invalidate()
    }

    fun setClickListener(value: OnClickListener?) {
        clickListener = value
        invalidate()
    }

    fun setCornerRadius(radius: Int) {
        cornerRadius = radius
        invalidate()
    }

    /**
     * Only the indicator's end margin changes; its other margins keep their current values.
     */
    fun setEndInset(value: Int) {
        endInset = value
        val indicator = findViewById<TabLayout>(R.id.carouselTabLayout)!!.layoutParams as MarginLayoutParams
        val currentStartMargin = indicator.marginStart
        val currentTopMargin = indicator.topMargin
        val currentBottomMargin = indicator.bottomMargin
        indicator.marginStart = currentStartMargin
        indicator.topMargin = currentTopMargin
        indicator.marginEnd = endInset
        indicator.bottomMargin = currentBottomMargin
        invalidate()
    }

    fun setIndicatorWidth(value: Int) {
        // Clamped to at least 155dp in pixels. At density 2 the floor is 310.
        indicatorWidth = max(value, (155 * context.resources.displayMetrics.density).toInt())
        findViewById<TabLayout>(R.id.carouselTabLayout)!!.minimumWidth = indicatorWidth
        invalidate()
    }

    /**
     * Only the indicator's start margin changes.
     */
    fun setStartInset(value: Int) {
        startInset = value
        val indicator = findViewById<TabLayout>(R.id.carouselTabLayout)!!.layoutParams as MarginLayoutParams
        val currentTopMargin = indicator.topMargin
        val currentEndMargin = indicator.marginEnd
        val currentBottomMargin = indicator.bottomMargin
        indicator.marginStart = startInset
        indicator.topMargin = currentTopMargin
        indicator.marginEnd = currentEndMargin
        indicator.bottomMargin = currentBottomMargin
        invalidate()
    }

    fun setTopInset(value: Int) {
        topInset = value
        invalidate()
    }

    /**
     * Owns the element list, which updateData replaces wholesale.
     */
    private inner class AdAdapter(
        val elements: MutableList<StableIdProvider> = mutableListOf(),
    ) : RecyclerView.Adapter<ViewHolder>(),
        ViewTreeObserver.OnScrollChangedListener {

        init {
            setHasStableIds(true)
        }

        /**
         * Only the single view type that getItemViewType returns gets a default holder: a
         * FrameLayout filling the page. Any other type must come from adapterHelper.
         */
        private fun createDefaultViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return when (viewType) {
                585 -> AdViewHolder(FrameLayout(parent.context).apply {
                    layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                })

                else -> throw IllegalArgumentException("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
            }
        }

        /**
         * Receives the virtual adapter position from onBindViewHolder and reduces it with
         * toRealPosition before indexing.
         */
        private fun bindAdHolder(holder: ViewHolder, realPosition: Int) {
            if (holder is AdViewHolder) {
                val element = elements[toRealPosition(realPosition)]
                if (element is CarouselResolvableAdWrapperIdentifiable) {
                    holder.renderAdWrapper(element.resolvableAdWrapperWithPlacement)
                } else {
                    throw IllegalStateException("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
                }
            } else {
                throw IllegalArgumentException("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
            }
        }

        /**
         * A non-null holder from adapterHelper takes precedence over the default holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            adapterHelper?.createView(parent, viewType) ?: createDefaultViewHolder(parent, viewType)

        /**
         * Attach and detach pair up, so only attached pages carry the touch listener and feed
         * onScrollChanged.
         */
        override fun onViewAttachedToWindow(holder: ViewHolder) {
            super.onViewAttachedToWindow(holder)
            holder.itemView.setOnTouchListener(this@CarouselCollectionAdView)
            holder.itemView.viewTreeObserver.addOnScrollChangedListener(this)
        }

        override fun onViewDetachedFromWindow(holder: ViewHolder) {
            holder.itemView.setOnTouchListener(null)
            holder.itemView.viewTreeObserver.removeOnScrollChangedListener(this)
            super.onViewDetachedFromWindow(holder)
        }

        override fun onViewRecycled(holder: ViewHolder) {
            super.onViewRecycled(holder)
            adapterHelper?.onViewAttached(holder)
        }

        /**
         * Returns the current placement's timestamp, which startRotating uses as the postDelayed
         * delay in milliseconds. It returns -1 when the index falls outside the list, and
         * startRotating then stops.
         */
        fun getCurrentDuration(): Long {
            val realPosition = getCurrentPosition()
            return if (elements.isNotEmpty() && realPosition < elements.size) {
                val item = elements[realPosition]
                if (item is CarouselResolvableAdWrapperIdentifiable) {
                    item.resolvableAdWrapperWithPlacement.placement.timestamp
                } else {
                    throw IllegalStateException("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
                }
            } else {
                -1L
            }
        }

        fun updateData(data: List<StableIdProvider>) {
            elements.clear()
            elements.addAll(data)
            notifyDataSetChanged()
            // The indicator is given a lambda returning realItemCount rather than the virtual
            // Int.MAX_VALUE count.
            tabIndicator.setupWithViewPager(pager) { realItemCount }
            // Swiping is enabled only with two or more real items.
            pager.isUserInputEnabled = adapter.realItemCount >= 2
            if (realItemCount > 0) {
                // Start in the middle of the virtual range so the carousel can be scrolled both ways.
                val currentPageAdjustment = (Int.MAX_VALUE / realItemCount / 2) * realItemCount
                pager.setCurrentItem(currentPageAdjustment, false)
            }
        }

        /**
         * Covers vertical scrolling of the page. Once at least half the carousel is on screen, the
         * current page is reported, again at most once per slot name.
         */
        override fun onScrollChanged() {
            if (isViewHalfVisible(this@CarouselCollectionAdView)) {
                val item = elements[getCurrentPosition()]
                if (item !is CarouselResolvableAdWrapperIdentifiable) {
                    return
                }
                val wrapper = item.resolvableAdWrapperWithPlacement
                val slotName = wrapper.ad.ad.slotName
                if (loggedAdKeys.contains(slotName)) {
                    return
                }
                loggedAdKeys.add(slotName)
                _adLoggingDelegate?.trackAdInteraction(
                    wrapper.placement.placementId ?: "",
                    slotName,
                    wrapper.ad.key,
                    wrapper.ad.ad.adId,
                    getCurrentPosition(),
                    rotating,
                )
            }
        }

        fun getCurrentPosition(position: Int = pager.currentItem) = toRealPosition(position)

        /**
         * Maps a virtual position to an element index; for example, with 3 items, 1073741825 % 3 =
         * 2. It throws ArithmeticException when realItemCount is 0.
         */
        fun toRealPosition(position: Int) = position % realItemCount

        /**
         * Caps the shown elements at MAX_ITEM_COUNT, so elements past index 9 are stored but never
         * paged to.
         */
        @get:Keep
        internal val realItemCount get() = min(elements.size, MAX_ITEM_COUNT)

        /**
         * Int.MAX_VALUE virtual pages make the carousel appear endless in both directions.
         */
        override fun getItemCount() = when {
            realItemCount > 0 -> Int.MAX_VALUE
            else -> 0
        }

        /**
         * The stable id is the virtual position, so ids are unique per page rather than per ad.
         */
        override fun getItemId(position: Int) = position.toLong()

        override fun getItemViewType(position: Int) = 585

        /**
         * adapterHelper receives the virtual position and the whole elements list, not a reduced
         * index.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            adapterHelper?.handleBind(holder, position, elements) ?: bindAdHolder(holder, position)
        }

        inner class AdViewHolder(itemView: View) : ViewHolder(itemView) {

            /**
             * Holders are reused, so views from a previous ad are removed before the new one is
             * added.
             */
            fun renderAdWrapper(wrapper: Placement<TimedAd>) {
                val itemContainer = itemView as? FrameLayout
                    ?: throw IllegalStateException("A FrameLayout container is required")
                itemContainer.removeAllViews()
                renderAd(wrapper)
            }

            private fun renderAd(
                wrapper: Placement<TimedAd>,
            ) {
                val container = itemView as FrameLayout
                // Before the first layout the pager width is 0. The render is deferred to the next
                // layout change, and the listener removes itself so it fires once.
                if (pager.width == 0) {
                    pager.addOnLayoutChangeListener(object: View.OnLayoutChangeListener{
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
                            renderAd(wrapper)
                        }
                    })
                    return
                }
                // Sizes derive from the pager width minus padding; for example, 1080 wide with 24
                // on each side gives 1032.
                val availableWidth = pager.width - pager.paddingStart - pager.paddingEnd
                val wrapperWidth = wrapper.placement.scaleWidth(availableWidth.toFloat())
                val wrapperHeight = wrapper.placement.scaleHeight(availableWidth.toFloat())
                val ad = wrapper.ad
                val adApp = container.context
                val timeZone = ZoneId.of("America/Los_Angeles")
                val reporter = adLoggingDelegate
                val adView =
                    ad.createAdView(adApp, timeZone, availableWidth, false, reporter)
                adView.setCenteredLayoutParams(wrapperWidth.toInt(), wrapperHeight.toInt())
                container.addView(adView)
                // Touching the ad itself also pauses rotation.
                adView.setOnTouchListener(this@CarouselCollectionAdView)
            }
        }
    }

    /**
     * Reports one impression for the group with a null creative id. It then reports one per
     * resolved item whose ad is an ExtendedAd, passing the creative id when that ad is a
     * LoadableAd. bind stores a wrapper only after checking that its ad is an AdGroup.
     */
    private fun logImpressions(wrapper: ResolvableAd) {
        _adLoggingDelegate?.reportAdImpression(wrapper, null)
        (wrapper.ad as AdGroup).resolveGroup(wrapper).filter { it.ad.ad is ExtendedAd }.map { it.ad }.forEach {
            _adLoggingDelegate?.reportAdImpression(
                it, ((it.ad as? LoadableAd)?.creative?.id)
            )
        }
    }

    /**
     * Starts rotation only with more than one element, no rotation running, five seconds since the
     * last touch and the view attached. Otherwise it re-checks in one second through
     * checkRunnable.
     */
    private fun updateRotation() {
        if (hasMultipleItems() && !rotating && System.currentTimeMillis() - lastInteractionTime >= 5000 && isAttachedToWindow) {
            removeCallbacks(advanceRunnable)
            startRotating()
        } else {
            postDelayed(checkRunnable, 1000)
        }
    }

    /**
     * Clips the global visible rect to the screen height. For a 400-pixel view with top 900 and
     * bottom 1300 on a 1200-pixel screen, 1200 − 900 = 300, which is at least 200, so the result
     * is true.
     */
    fun isViewHalfVisible(view: View): Boolean {
        val r = Rect()
        view.getGlobalVisibleRect(r)

        val screenHeight = resources.displayMetrics.heightPixels

        val visibleHeight = min(screenHeight, r.bottom) - max(0, r.top)

        return visibleHeight >= view.height / 2
    }

    /**
     * Called from updateRotation and again after each advancePage, so every page waits for its own
     * placement's timestamp before the next advance.
     */
    fun startRotating() {
        val duration = adapter.getCurrentDuration()
        // Rotation stops when there is no positive duration or fewer than two items.
        // Otherwise the current placement's timestamp is used as the delay.
        if (duration < 1 || adapter.realItemCount < 2) {
            stopRotating()
        } else {
            postDelayed(advanceRunnable, duration)
            rotating = true
        }
    }

    /**
     * Throws for anything but an AdGroup. Impressions are logged here only if the view is
     * attached; otherwise onAttachedToWindow logs them.
     */
    fun bind(wrapper: ResolvableAd) {
        val ad = wrapper.ad
        if (ad is AdGroup) {
            if (isAttachedToWindow) {
                logImpressions(wrapper)
            }
            this.wrapper = wrapper
            val items = ad.resolveGroup(wrapper)
                .filter { item -> !item.ad.ad.isSuppressed() && !item.ad.ad.isEmpty() }
                .map { property ->
                    CarouselResolvableAdWrapperIdentifiable(property)
                }
            setItems(items)
            // A height of 0 hides the carousel when nothing survives the filtering.
            layoutParams.height = if (items.isEmpty()) {
                0
            } else {
                WRAP_CONTENT
            }
            lastInteractionTime = 0
            updateRotation()
            relayoutChildrenOnPreDraw()
        } else {
            throw IllegalArgumentException("CarouselCollectionAd required")
        }
    }

    /**
     * Does nothing when rotation is not running. Otherwise checkRunnable runs after restartAfter
     * ms; the default 0 posts it right away.
     */
    fun stopRotating(restartAfter: Long = 0) {
        if (!rotating) {
            return
        }
        removeCallbacks(advanceRunnable)
        rotating = false
        postDelayed(checkRunnable, restartAfter)
    }

    /**
     * A null list only clears the logged slot names and leaves the current pages in place.
     */
    fun setItems(list: List<StableIdProvider>?) {
        loggedAdKeys.clear()
        list?.let { adapter.updateData(it) }
    }

    private fun advancePage() {
        val current = pager.currentItem
        // At the last virtual position the pager jumps to 0 without animation; every other advance
        // scrolls smoothly.
        val target = if (current == adapter.itemCount - 1) 0 else pager.currentItem + 1
        pager.setCurrentItem(target, target != 0)
        startRotating()
    }

    private fun runRotationCheck() {
        updateRotation()
    }

    /**
     * Counts all elements, not the capped realItemCount.
     */
    private fun hasMultipleItems() = adapter.elements.isNotEmpty() && adapter.elements.size > 1

    /**
     * Impressions are logged on every attach, and rotation polling restarts.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        wrapper?.let {
            logImpressions(it)
        }
        setOnTouchListener(this)
        updateRotation()
    }

    /**
     * Every touch event, not only down, refreshes the interaction time and pauses rotation for
     * 5000 ms. On ACTION_UP it forwards to performClick. Returning false otherwise leaves the
     * event to the view's own handling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (hasMultipleItems()) {
            lastInteractionTime = System.currentTimeMillis()
            stopRotating(5000)
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            return v?.performClick() ?: false
        }
        return false
    }

    /**
     * Runs whenever any child is removed from this layout. It cancels a pending advance and clears
     * this view's own touch listener.
     */
    override fun onViewRemoved(child: View?) {
        removeCallbacks(advanceRunnable)
        setOnTouchListener(null)
        super.onViewRemoved(child)
    }

    companion object {
        /**
         * Upper bound on the number of real pages the adapter shows.
         */
        const val MAX_ITEM_COUNT = 10
    }
}
