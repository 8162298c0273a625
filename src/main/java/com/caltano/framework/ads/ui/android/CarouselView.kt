/*
 * Shows an ad campaign's slots as an endlessly looping, auto-advancing image carousel built from a
 * ViewPager2 and a tab indicator, with insets, corner radius, indicator width and design width
 * read from styled attributes. renderAd stores the placement and hands its campaign to the
 * adapter. The adapter reports a virtual page count and maps each position back onto at most 10
 * real slots. Attaching a page reschedules the shared auto-scroll runnable, and touching a page
 * stops advancing until the next renderAd. Clicks are reported, offered to the click listener, and
 * otherwise open the action URI through a chooser.
 */
package com.caltano.framework.ads.ui.android

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateMarginsRelative
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import analytics2.reportAssetClick
import com.google.android.material.tabs.TabLayout
import ads2.Ad
import ads2.AdPlacement
import ads2.AdSlot
import ads2.AdCampaign
import com.caltano.framework.ui.android.CarouselTabIndicator
import extensions.setOnSafeClickListener
import logging.logError
import util.ChooserLauncher
import kotlin.math.max
import kotlin.math.min

open class CarouselView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Returning true means the click was handled, so the view does not launch the action URI;
     * false, or no listener at all, falls through to the chooser.
     */
    fun interface ClickListener {
        fun onClick(adId: String, action: String): Boolean
    }

    private var cornerRadius: Int = 0
    private var cardElevation: Float = 0f
    private var topInset: Int = 0
    private var startInset: Int = 0
    private var endInset: Int = 0
    private var bottomInset: Int = 0
    private var indicatorWidth: Int = 0
    private var clickListener: ClickListener? = null
    /**
     * Set by any touch on a page and cleared only by renderAd; while it is true, advancePage does
     * nothing.
     */
    private var userInteracting: Boolean = false
    /**
     * Before each post, any pending copy is removed, so every page attach restarts the countdown
     * instead of stacking advances.
     */
    private val autoScrollRunnable = Runnable { advancePage() }
    private val adapter: CarouselAdapter
    private val tabIndicator: CarouselTabIndicator
    private val viewPager: ViewPager2
    internal var wrapper: AdPlacement
    /**
     * The bind paths use safe calls on this, so a missing reporter only skips reporting, while
     * adLoggingDelegate throws.
     */
    internal var _adLoggingDelegate: AdEventReporter? = null

    init {
        adapter = CarouselAdapter()
        // Inflated with attachToRoot, so the findViewById calls below resolve children of this
        // layout; the adapter must already exist because the pager setup reads it.
        LayoutInflater.from(context).inflate(R.layout.ad_carousel_view, this, true)
        tabIndicator = findViewById<CarouselTabIndicator>(R.id.carouselTabLayout)!!
        viewPager = findViewById<ViewPager2>(R.id.carouselViewPager)!!.apply {
            adapter = this@CarouselView.adapter
            setPageTransformer(createPageTransformer(Build.VERSION.SDK_INT))
            // Keeps two pages on each side bound, so their views stay attached while nearby.
            offscreenPageLimit = 2
        }
        // Recycled in finally, after CarouselAd has read designWidth from it during construction.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.AdsCardView, 0, 0)
        try {
            val placementId = array.getString(R.styleable.AdsCardView_placementId) ?: ""
            val adId = array.getString(R.styleable.AdsCardView_adId) ?: ""
            val slotName = array.getString(R.styleable.AdsCardView_slotName) ?: ""
            setCornerRadius(
                array.getDimensionPixelSize(
                    R.styleable.AdsCardView_cornerRadius,
                    context.resources.getDimensionPixelSize(R.dimen.ads_corner_radius)
                )
            )
            // Default pixel sizes: the vertical one backs top and bottom, the horizontal one backs
            // start and end.
            val insetId = R.dimen.ads_inset_vertical.let(context.resources::getDimensionPixelSize)
            val startInsetId = R.dimen.ads_inset_horizontal.let(context.resources::getDimensionPixelSize)
            setStartInset(array.getDimensionPixelSize(R.styleable.AdsCardView_insetStart, startInsetId))
            setTopInset(array.getDimensionPixelSize(R.styleable.AdsCardView_insetTop, insetId))
            setEndInset(array.getDimensionPixelSize(R.styleable.AdsCardView_insetEnd, startInsetId))
            setBottomInset(array.getDimensionPixelSize(R.styleable.AdsCardView_insetBottom, insetId))
            // The default is 155dp in pixels; at density 2.0 that is 310 px.
            setIndicatorWidth(
                array.getDimensionPixelSize(
                    R.styleable.AdsCardView_indicatorMinWidth,
                    (155 * context.resources.displayMetrics.density).toInt()
                )
            )
            val imageUrls = array.getTextArray(R.styleable.AdsCardView_imageUrls) ?: emptyArray()
            val urlActions = array.getTextArray(R.styleable.AdsCardView_actions) ?: emptyArray()
            val adIds = array.getTextArray(R.styleable.AdsCardView_carouselAdIds) ?: emptyArray()
            // Throws IllegalStateException when the three array lengths differ.
            check(imageUrls.size == urlActions.size && urlActions.size == adIds.size) {
                "imageUrls, urlActions, and adIds must have the same size"
            }
            // The scroll duration is read but not used
            array.getInt(R.styleable.AdsCardView_scrollDuration, 3000)

            // CarouselAd reads designWidth from the still-open TypedArray in its initializer, so
            // this must stay ahead of recycle.
            val carouselAd = CarouselAd(adId, slotName, array)
            wrapper = CarouselPlacementWrapper(carouselAd, placementId)
            renderAd(wrapper)
        } finally {
            array.recycle()
        }
    }

    fun setBottomInset(bottomInset: Int) {
        // The tab layout gets half the bottom inset, the same half used as each page's bottom
        // margin.
        this.bottomInset = bottomInset
        (findViewById<TabLayout>(R.id.carouselTabLayout)!!.layoutParams as ViewGroup.MarginLayoutParams)
            .updateMarginsRelative(bottom = bottomInset / 2)
        // Pages read the insets only in onCreateViewHolder, so pages created earlier keep their
        // old margins.
        invalidate()
    }

    fun setCardElevation(cardElevation: Float) {
        this.cardElevation = cardElevation
        invalidate()
    }

    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
        invalidate()
    }

    fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = cornerRadius
        invalidate()
    }

    fun setEndInset(endInset: Int) {
        this.endInset = endInset
        (findViewById<TabLayout>(R.id.carouselTabLayout)!!.layoutParams as ViewGroup.MarginLayoutParams)
            .updateMarginsRelative(end = this.endInset)
        invalidate()
    }

    fun setIndicatorWidth(indicatorWidth: Int) {
        // Clamped to at least 155dp, so a smaller value from XML or a caller is raised to that
        // floor.
        this.indicatorWidth = max(indicatorWidth, (155 * context.resources.displayMetrics.density).toInt())
        findViewById<TabLayout>(R.id.carouselTabLayout)!!.minimumWidth = this.indicatorWidth
        invalidate()
    }

    fun setStartInset(startInset: Int) {
        this.startInset = startInset
        (findViewById<TabLayout>(R.id.carouselTabLayout)!!.layoutParams as ViewGroup.MarginLayoutParams)
            .updateMarginsRelative(start = this.startInset)
        invalidate()
    }

    fun setTopInset(topInset: Int) {
        this.topInset = topInset
        invalidate()
    }

    /**
     * Runs when a child is removed from this layout, and cancels any pending auto-advance.
     */
    override fun onViewRemoved(view: View?) {
        removeCallbacks(autoScrollRunnable)
        super.onViewRemoved(view)
    }

    /**
     * While pages exist, itemCount is Int.MAX_VALUE, so the wrap to 0 happens only from position
     * Int.MAX_VALUE - 1; that jump is not animated, while every other step animates to the next
     * page.
     */
    private fun advancePage() {
        if (!userInteracting && adapter.itemCount > 0) {
            val count = if (viewPager.currentItem == adapter.itemCount.minus(1)) {
                0
            } else {
                viewPager.currentItem.plus(1)
            }
            viewPager.setCurrentItem(count, count != 0)
        }
    }

    /**
     * Throws IllegalArgumentException unless the identity is an AdCampaign; it clears the touch
     * flag and rebinds the adapter.
     */
    fun renderAd(adPlacementWrapper: AdPlacement) {
        require(adPlacementWrapper.identity is AdCampaign) { "Can only render ImageCarouselAd" }
        wrapper = adPlacementWrapper
        userInteracting = false
        adapter.setAd(getCarouselAd())
    }

    private inner class CarouselAdapter : RecyclerView.Adapter<CarouselViewHolder>() {
        private var carouselAd: AdCampaign? = null

        /**
         * A null campaign gives 0, and any campaign is capped at 10 slots.
         */
        internal fun getRealItemCount(): Int = min(carouselAd?.slots?.size ?: 0, 10)

        /**
         * A huge virtual count makes swiping look endless; with no slots the pager is empty, so
         * bind and the modulo below never run with a zero divisor.
         */
        override fun getItemCount(): Int =
            if (getRealItemCount() > 0) Int.MAX_VALUE else 0

        override fun getItemId(position: Int): Long = position.toLong()

        /**
         * The same type applies to every position: an active campaign gets inset, rounded pages
         * (0), an inactive one gets full-bleed, square pages (1).
         */
        override fun getItemViewType(position: Int): Int =
            if (carouselAd?.isActive == true) 0 else 1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): CarouselViewHolder {
            val imageView = when (viewType) {
                0 -> RoundedImageView(this@CarouselView.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ).apply {
                        updateMarginsRelative(
                            start = startInset,
                            top = topInset,
                            end = endInset,
                            bottom = bottomInset / 2
                        )
                    }
                    cardElevation = this@CarouselView.cardElevation
                    setCornerRadius(this@CarouselView.cornerRadius.toFloat())
                    setScaleType(ImageView.ScaleType.FIT_XY)
                }
                1 -> RoundedImageView(this@CarouselView.context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    cardElevation = this@CarouselView.cardElevation
                    setCornerRadius(0f)
                    setScaleType(ImageView.ScaleType.FIT_XY)
                }
                else -> {
                    val message = "Unknown view type: $viewType"
                    val ex = IllegalArgumentException(message)
                    logError(ex, mapOf("context" to "Creating view holder for image carousel"))
                    throw ex
                }
            }
            return CarouselViewHolder(imageView)
        }

        /**
         * Each attached page cancels the pending advance and posts a new one using the current
         * slot's delay.
         */
        override fun onViewAttachedToWindow(holder: CarouselViewHolder) {
            super.onViewAttachedToWindow(holder)
            removeCallbacks(autoScrollRunnable)
            postDelayed(autoScrollRunnable, autoScrollDelay)
        }

        override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
            if (position % getRealItemCount() >= getRealItemCount()) {
                throw IllegalArgumentException("unknown position: $position")
            }
            // With 4 real slots, virtual position 10 maps to slot 2.
            val actualPos = position % getRealItemCount()
            val currentAd = checkNotNull(this.carouselAd)
            val creative = currentAd.slots[actualPos].creative
            // Throws IllegalStateException when no image asset can be loaded from the creative.
            val imageAsset = checkNotNull(loadImageAssetFromView(creative))
            holder.bind(imageAsset.url, creative.id, creative.labels.key, currentAd, actualPos)
        }

        /**
         * Reads slots through getCarouselAd(), not the adapter's own field; the slot's timestamp
         * is used as the delay in milliseconds, and a negative value or a missing slot falls back
         * to 3000, so a timestamp of -1 gives 3000 and 5000 gives 5000.
         */
        val autoScrollDelay: Long
            get() {
                // The pager position is virtual, so map it back onto the real slots
                val currentPos = viewPager.currentItem % getRealItemCount()
                val duration = if (getCarouselAd().slots.isNotEmpty() && currentPos < getCarouselAd().slots.size) {
                    getCarouselAd().slots[currentPos].timestamp
                } else {
                    -1L
                }
                return if (duration < 0L) 3000L else duration
            }

        /**
         * The indicator receives a function reference, so it reads the live real count instead of
         * a snapshot.
         */
        fun setAd(carouselAd: AdCampaign?) {
            this.carouselAd = carouselAd
            notifyDataSetChanged()
            tabIndicator.setupWithViewPager(
                viewPager = viewPager,
                realItemCount = ::getRealItemCount,
            )

            // Start near the middle of the virtual range, on the first real slot
            if (getRealItemCount() > 0) {
                // With 3 slots: 2147483647 / 3 = 715827882, / 2 = 357913941, × 3 = 1073741823,
                // which is a multiple of 3 and so maps to slot 0.
                val newItem = Int.MAX_VALUE / getRealItemCount() / 2 * getRealItemCount()
                viewPager.setCurrentItem(newItem, false)
            }
        }
    }

    /**
     * The cast throws ClassCastException for other identities; renderAd's require keeps this from
     * happening after rendering.
     */
    internal fun getCarouselAd() = wrapper.identity as AdCampaign
    internal fun getPlacementId() = wrapper.key

    private inner class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private lateinit var id: String
        fun bind(
            imageUrl: String,
            id: String,
            actionId: String,
            carousel: AdCampaign,
            i: Int,
        ) {
            this.id = id
            // The cast holds because onCreateViewHolder creates only RoundedImageView instances.
            val v = itemView as RoundedImageView
            v.contentDescription = carousel.slots[i].creative.imageUrl
            // The impression is reported from the callback given to setImageUrl, keyed by the
            // slot's creative id.
            v.setImageUrl(imageUrl) {
                _adLoggingDelegate?.reportAdImpression(wrapper, carousel.slots[i].creative.id)
            }
            // The touch listener marks user interaction on every event.
            v.setOnTouchListener(::onTouch)
            v.setOnSafeClickListener {
                // A click cancels the pending auto-advance before reporting.
                removeCallbacks(autoScrollRunnable)
                _adLoggingDelegate?.reportAssetClick(wrapper, carousel.slots[i].creative.id)
                val listener = this@CarouselView.clickListener
                // When the listener is null or does not return true, actionId is parsed as a URI
                // and sent to a chooser; any exception is logged and swallowed.
                if (listener?.onClick(id, actionId) != true) {
                    try {
                        val intent =
                            Intent().setViewUri(Uri.parse(actionId))
                        ChooserLauncher.launch(intent, v.context, v.context.getString(R.string.ads_ad_view_intent_chooser))
                    } catch (e: Exception) {
                        logError(e)
                    }
                }
            }
        }

        private fun onTouch(v: View, event: MotionEvent): Boolean {
            userInteracting = true
            // performClick on ACTION_UP lets the safe click listener still fire; every other event
            // returns false.
            return if (event.action == MotionEvent.ACTION_UP) {
                v.performClick()
            } else false
        }

    }

    companion object

    /**
     * Throws IllegalStateException through error() when no reporter has been set.
     */
    open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: error("AdLoggingDelegate must not be null")
}

/**
 * Wraps the attribute-built ad: position is always empty and key is the placementId read from XML.
 */
private class CarouselPlacementWrapper(
    private val carouselAd: CarouselAd,
    private val placementKey: String,
) : AdPlacement {
    override val position: String
        get() = ""
    override val key: String
        get() = placementKey
    override val identity: Ad
        get() = carouselAd
}

/**
 * Built from XML attributes; it is always active and always has no slots, so the carousel shows
 * nothing until renderAd gets a placement with slots.
 */
private class CarouselAd(
    override val adId: String,
    override val slotName: String,
    private val array: TypedArray,
) : AdCampaign {
    override val type: String
        get() = "n/a"
    override val source: String
        get() = "0"
    /**
     * Read once during construction with a default of 0, so the TypedArray must still be
     * unrecycled at that point.
     */
    override val designWidth: Int =
        array.getDimensionPixelSize(R.styleable.AdsCardView_designWidth, 0)
    override val designHeight: Int
        get() = 0

    override val isActive: Boolean
        get() = true
    override val slots: List<AdSlot>
        get() = emptyList()
}
