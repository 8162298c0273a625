/*
 * Shows the ads of one ad section as a list under an optional title and subtitle, and reports
 * their impressions and how far the user scrolled. renderFrom resolves the section's child ads,
 * drops suppressed and empty ones, and passes the rest through update into CollectionAdapter,
 * which also sets the header text and item spacing. The adapter either hands view creation and
 * binding to an AdapterHelper or falls back to FrameLayout holders, where AdViewHolder builds each
 * ad view once the recycler has a width. currentWrapper and lastVisiblePosition are shared state:
 * scroll and layout listeners raise lastVisiblePosition, and detaching reports it through
 * logScrolled. Impressions are logged on render if the view is attached, otherwise when it
 * attaches.
 */
package com.caltano.framework.ads.ui.android

import ads2.AdSection
import ads2.AdVariant
import ads2.Placement
import ads2.ResolvableAd
import ads2.isEmpty
import ads2.isSuppressed
import ads2.resolveSection
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.platform.ContextUtils.dpToPx
import androidx.recyclerview.widget.RecyclerView
import java.time.ZoneId
import kotlin.math.min
import viewutils.addItemSpacing

open class AdCollectionView : ConstraintLayout {
    /**
     * Every logging call here uses a safe call on this field, so a null reporter skips logging
     * silently, while the adLoggingDelegate getter throws.
     */
    internal var _adLoggingDelegate: AdEventReporter? = null
    /**
     * When null, the adapter uses its own fallback view type, holder and binding, which accept
     * only ResolvableAdWrapperIdentifiable items.
     */
    protected var adapterHelper: AdapterHelper? = null

    private val collectionAdapter = CollectionAdapter()
    /**
     * Remembered so logging on attach and detach can refer to the last rendered section; compared
     * with equality to detect a new section.
     */
    private var currentWrapper: ResolvableAd? = null
    /**
     * Highest adapter position seen as visible; -1 means nothing measured yet, and logScrolled
     * reports nothing while it stays negative.
     */
    private var lastVisiblePosition: Int = -1

    // Attached while this view is attached to a window
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Refreshes the furthest visible position on every scroll so detach logging reflects
            // the deepest point reached.
            recyclerView.updateLastVisiblePosition()
            super.onScrolled(recyclerView, dx, dy)
        }
    }

    private val titleView: TextView
    private val subtitleView: TextView
    private val recyclerView: RecyclerView

    /**
     * True if at least one of the two header views takes up space; updateText compares this before
     * and after a change to decide whether to move the list.
     */
    private val hasVisibleText: Boolean
        get() = titleView.visibility != View.GONE || subtitleView.visibility != View.GONE

    open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    /**
     * Returns the adapter's full backing list, which may hold more entries than getItemCount shows
     * when a maximum is set.
     */
    protected val elements: List<StableIdProvider>
        get() = collectionAdapter.getItems()

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        // With attachToRoot set to true, inflate returns this view itself, so the layout params
        // below apply to the whole component.
        LayoutInflater.from(context).inflate(R.layout.swiftly_ads_collection_view, this, true)
            .apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                )
            }

        val theme = context.theme
        val attributes = theme.obtainStyledAttributes(
            attributeSet,
            R.styleable.AdCollectionView,
            0,
            0,
        )

        try {
            // Falls back to a shared dimension resource when the XML does not set itemSpacing.
            val itemSpacing = attributes.getDimensionPixelSize(
                R.styleable.AdCollectionView_itemSpacing,
                attributes.resources.getDimensionPixelSize(AdsDimenIds.adsBottomMargin),
            )

            // A value of 0 shows every item; any other value caps the visible count, so with the
            // default of 10 and 15 items only 10 are shown.
            val maxItems = attributes.getInt(R.styleable.AdCollectionView_maxItems, 10)

            // The !! makes construction fail at once if the inflated layout lacks any of these
            // ids.
            titleView = findViewById<TextView>(R.id.swiftly_ads_collection_view_title)!!
            subtitleView = findViewById<TextView>(R.id.swiftly_ads_collection_view_subtitle)!!
            recyclerView = findViewById<RecyclerView>(R.id.swiftly_ads_collection_recycler)!!
            recyclerView.adapter = collectionAdapter

            setItemSpacing(itemSpacing)
            // Overrides the maximum that CollectionAdapter read from resources in its init block.
            setMaxItems(maxItems)
        } finally {
            // The TypedArray is recycled even if a lookup above throws.
            attributes.recycle()
        }
    }

    /**
     * Finds the child under a point at the top edge, half a child's width in from the right edge;
     * with a width of 1080 and a last child 400 wide it probes x = 880. The position only ever
     * grows, and the method returns early if nothing is under the point.
     */
    fun RecyclerView.updateLastVisiblePosition() {
        val child = getChildAt(childCount - 1)
        val itemVisibilityOffset = (child?.measuredWidth ?: 0) / 2
        val rightView = findChildViewUnder(
            (width - itemVisibilityOffset).toFloat(),
            0f,
        ) ?: return

        lastVisiblePosition = getChildAdapterPosition(rightView).coerceAtLeast(lastVisiblePosition)
    }

    fun renderFrom(
        wrapper: ResolvableAd,
        itemSpacingUpdate: Int? = null,
        @Px
        titleTextSizePx: Int? = null,
        @Px
        subtitleTextSizePx: Int? = null,
    ) {
        val ad = wrapper.ad
        // Only section ads are supported, because the list content comes from resolveSection.
        require(ad is AdSection) { "ListCollectionAd required" }

        // A different section starts its scroll tracking again, while re-rendering an equal
        // wrapper keeps the furthest position already reached.
        if (currentWrapper != wrapper) {
            lastVisiblePosition = -1
        }
        currentWrapper = wrapper

        if (isAttachedToWindow) {
            // When the view is not attached, onAttachedToWindow logs these impressions instead.
            logWrapperImpressions(wrapper)
        }

        update(
            dataUpdate = ad.resolveSection(wrapper)
                .filter { !it.ad.ad.isSuppressed() && !it.ad.ad.isEmpty() }
                .map { ResolvableAdWrapperIdentifiable(it) },
            titleUpdate = ad.title,
            subtitleUpdate = ad.groupId,
            itemSpacingUpdate = itemSpacingUpdate,
            titleTextSizePx = titleTextSizePx,
            subtitleTextSizePx = subtitleTextSizePx,
        )
    }

    /**
     * Skips logging until a section has been rendered and a position has been measured. The
     * parameter lastVisiblePosition hides the field, so the check has to use
     * this.lastVisiblePosition.
     */
    protected open fun logScrolled(firstVisiblePosition: Int, lastVisiblePosition: Int) {
        currentWrapper
            ?.takeIf { this.lastVisiblePosition >= 0 }
            ?.let { wrapper ->
                _adLoggingDelegate?.trackAdRendered(
                    assetAdId = wrapper.ad.adId,
                    assetAdImpressionId = wrapper.ad.slotName,
                    position = firstVisiblePosition,
                    totalAssets = lastVisiblePosition,
                )
            }
    }

    /**
     * A null argument leaves that part unchanged; a non-null dataUpdate replaces the whole list.
     */
    fun update(
        dataUpdate: List<StableIdProvider>? = null,
        titleUpdate: String? = null,
        subtitleUpdate: String? = null,
        itemSpacingUpdate: Int? = null,
        @Px
        titleTextSizePx: Int? = null,
        @Px
        subtitleTextSizePx: Int? = null,
    ) {
        dataUpdate?.let(collectionAdapter::setData)

        updateText(
            titleUpdate = titleUpdate,
            subtitleUpdate = subtitleUpdate,
            titleTextSizePx = titleTextSizePx,
            subtitleTextSizePx = subtitleTextSizePx,
        )

        itemSpacingUpdate?.let { setItemSpacing(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Logs the rendered section again each time the view is attached.
        currentWrapper?.let(::logWrapperImpressions)

        // The scroll listener is attached right away only if the recycler already has a valid
        // layout; otherwise one layout pass is awaited so the first position measurement sees real
        // children.
        if (ViewCompat.isLaidOut(recyclerView) && !recyclerView.isLayoutRequested) {
            // Clearing first keeps scrollListener from being added twice across repeated attaches,
            // and it also removes any other scroll listeners on the recycler.
            recyclerView.clearOnScrollListeners()
            recyclerView.addOnScrollListener(scrollListener)
            recyclerView.updateLastVisiblePosition()
        } else {
            recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // This listener is one-shot and removes itself before doing its work.
                    v.removeOnLayoutChangeListener(this)
                    recyclerView.clearOnScrollListeners()
                    recyclerView.addOnScrollListener(scrollListener)
                    recyclerView.updateLastVisiblePosition()
                }
            })
        }
    }

    override fun onDetachedFromWindow() {
        // Stops scroll tracking before the final report so the value sent is not changed
        // afterwards.
        recyclerView.clearOnScrollListeners()

        // Also log once detached
        logScrolled(lastVisiblePosition, collectionAdapter.itemCount)

        super.onDetachedFromWindow()
    }

    /**
     * Reports the section wrapper's own impression, then an impression for each resolved child ad
     * that is suppressed, the same children that renderFrom leaves out of the list.
     */
    private fun logWrapperImpressions(wrapper: ResolvableAd) {
        _adLoggingDelegate?.reportAdImpression(wrapper, null)
        _adLoggingDelegate?.trackAdClicked(wrapper.ad.adId, wrapper.ad.slotName)

        (wrapper.ad as? AdSection)
            ?.let {
                it.resolveSection(wrapper)
            }
            ?.filter { it.ad.ad.isSuppressed() }
            ?.map { it.ad }
            ?.forEach {
                _adLoggingDelegate?.reportAdImpression(it, null)
            }
    }

    /**
     * Shows [elements] under the title and subtitle (ProductCompactViewCollection.insertProducts), the list
     * indented by [horizontalOffset] at its start and end.
     */
    fun insertElements(elements: List<StableIdProvider>, subtitle: String?, title: String?, horizontalOffset: Int) {
        recyclerView.setPadding(horizontalOffset, recyclerView.paddingTop, horizontalOffset, recyclerView.paddingBottom)
        // Lets items scroll into the horizontal padding instead of being cut off at the inset.
        recyclerView.clipToPadding = false
        update(dataUpdate = elements, titleUpdate = title, subtitleUpdate = subtitle)
    }

    fun setMaxItems(maxItemCount: Int) {
        // Takes effect on the next count query; it does not notify the adapter itself.
        collectionAdapter.setMaxItemCount(maxItemCount)
    }

    fun setItemSpacing(spacing: Int) {
        // Remove all item decorations
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        // Then apply a new decoration
        addItemSpacing(
            view = recyclerView,
            spacing = spacing,
            includeEdge = false,
            reverseLayout = false,
        )
    }

    fun updateText(
        titleUpdate: String? = null,
        subtitleUpdate: String? = null,
        @Px
        titleTextSizePx: Int? = null,
        @Px
        subtitleTextSizePx: Int? = null,
    ) {
        // Captured before any change so the constraint change below runs only when visibility
        // actually switches.
        val hadVisibleText = hasVisibleText

        // A null update keeps the current text, and empty text hides the view, so both null and ""
        // leave a blank title GONE.
        titleView.text = titleUpdate ?: titleView.text
        titleView.visibility = if (titleView.text.isEmpty()) View.GONE else View.VISIBLE
        titleTextSizePx?.let {
            // Auto-sizing is turned off first, since with it active the fixed pixel size would not
            // be kept.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(titleView, 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSizePx.toFloat())
        }

        subtitleView.text = subtitleUpdate ?: subtitleView.text
        subtitleView.visibility = if (subtitleView.text.isEmpty()) View.GONE else View.VISIBLE
        subtitleTextSizePx?.let {
            TextViewCompat.setAutoSizeTextTypeWithDefaults(subtitleView, 0)
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSizePx.toFloat())
        }

        val hasVisibleText = this.hasVisibleText

        // Once both header views are GONE, the list is pinned to the parent's top with an 8dp
        // margin; when text comes back, it is pinned again below the text barrier.
        if (hadVisibleText && !hasVisibleText) {
            ConstraintSet()
                .also {
                    it.clone(this)
                    it.clear(recyclerView.id, ConstraintSet.TOP)
                    it.connect(
                        recyclerView.id,
                        ConstraintSet.TOP,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.TOP,
                        dpToPx(context, 8),
                    )
                    it.applyTo(this)
                }
        } else if (!hadVisibleText && hasVisibleText) {
            ConstraintSet()
                .also {
                    it.clone(this)
                    it.clear(recyclerView.id, ConstraintSet.TOP)
                    it.connect(
                        recyclerView.id,
                        ConstraintSet.TOP,
                        R.id.swiftly_ads_collection_text_barrier,
                        ConstraintSet.BOTTOM,
                    )
                    it.applyTo(this)
                }
        }
    }

    /**
     * Holds the list items and a visible maximum; every binding and view-type query receives the
     * full items list.
     */
    inner class CollectionAdapter(
        private val items: MutableList<StableIdProvider> = mutableListOf(),
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var maxItems: Int

        init {
            setHasStableIds(true)

            // Replaced by the maximum the outer constructor passes to setMaxItemCount.
            maxItems = context.resources.getInteger(AdsLayoutIds.adsContainerId)
        }

        fun setData(data: List<StableIdProvider>) {
            items.clear()
            items.addAll(data)
            // Calls for a full rebind; with stable ids, views are matched by stableId.
            notifyDataSetChanged()
        }

        override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
            super.onViewAttachedToWindow(holder)

            adapterHelper?.onViewAttached(holder)
        }

        /**
         * 0 means no cap, so with 3 items and a maximum of 10 the count is 3, and with 15 items it
         * is 10.
         */
        override fun getItemCount() = if (maxItems == 0) items.size else min(items.size, maxItems)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            adapterHelper?.createView(parent, viewType) ?: createFallbackHolder(parent, viewType)

        fun getItems(): List<StableIdProvider> = items

        fun setMaxItemCount(maxItemCount: Int) {
            this.maxItems = maxItemCount
        }

        override fun getItemId(position: Int): Long = items[position].stableId
        override fun getItemViewType(position: Int): Int =
            adapterHelper?.getViewType(position, items) ?: VT_DEFAULT

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // handleBind returns a non-null Boolean, so bindElement runs only when no helper is
            // set.
            adapterHelper?.handleBind(holder, position, items) ?: bindElement(holder, position)
        }

        private fun bindElement(holder: RecyclerView.ViewHolder, position: Int) {
            // Fallback binding accepts only AdViewHolder showing a
            // ResolvableAdWrapperIdentifiable; anything else throws.
            when (holder) {
                // The default case should bind wrappers
                is AdViewHolder -> {
                    val item = items[position]
                    if (item is ResolvableAdWrapperIdentifiable) {
                        holder.bind(item.resolvableAdWrapperWithPlacement)
                    } else {
                        error("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
                    }
                }

                else -> {
                    // If no adapter helper was assigned, we must render only containers
                    throw IllegalArgumentException("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
                }
            }
        }

        private fun createFallbackHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only VT_DEFAULT can be built without a helper; the FrameLayout is the container that
            // AdViewHolder.bind requires.
            return when (viewType) {
                VT_DEFAULT -> {
                    AdViewHolder(
                        FrameLayout(parent.context)
                            .apply {
                                layoutParams = FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                )
                            },
                    )
                }

                else -> {
                    throw IllegalArgumentException("You must assign your custom adapterHelper if you are not rendering ResolvableAdWrapper(s)")
                }
            }
        }
    }

    inner class AdViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(wrapper: Placement<AdVariant>) {
            val container = itemView as? FrameLayout

            checkNotNull(container) {
                "A FrameLayout container is required"
            }

            // A recycled holder still holds the previous ad view, so it is cleared before the new
            // one is added.
            container.removeAllViews()
            bindAd(wrapper)
        }

        private fun bindAd(wrapper: Placement<AdVariant>) {
            val container = itemView as FrameLayout

            // Wait until the recycler view has been laid out before rendering
            if (recyclerView.width == 0) {
                recyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        bindAd(wrapper)
                    }
                })

                return
            }

            // Sizes ads to the width inside the padding, so a recycler 1080 wide with 16 padding
            // on each side gives 1048 to the placement scaling.
            val contentWidth = recyclerView.width - recyclerView.paddingStart - recyclerView.paddingEnd
            val height = wrapper.placement.scaleHeight(contentWidth.toFloat()).toInt()
            val width = wrapper.placement.scaleWidth(contentWidth.toFloat()).toInt()

            val adView = wrapper.ad
                .createAdView(
                    context = container.context,
                    timeZoneId = ZoneId.of("America/Los_Angeles"),
                    availableWidth = contentWidth,
                    adLoggingDelegate = adLoggingDelegate,
                )

            adView.setCenteredLayoutParams(height, width)

            container.addView(adView)

            // After the ad view is laid out, the visible position is measured again, because its
            // real width changes the probe point.
            adView.attachLayoutListener()
        }

        private fun View.attachLayoutListener() {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)

                    // Bind a new listener if this event is invalid
                    if (v.height == 0 || v.width == 0) {
                        v.attachLayoutListener()
                    }

                    recyclerView.updateLastVisiblePosition()
                }
            })
        }
    }

    companion object {
        /**
         * The view type for items created and bound by the adapter's own fallback path.
         */
        private const val VT_DEFAULT = 583
    }

    /**
     * Lets callers replace item view creation, typing and binding; a null view holder or view type
     * falls back to the default path.
     */
    interface AdapterHelper {
        fun onViewAttached(holder: RecyclerView.ViewHolder)

        fun handleBind(holder: RecyclerView.ViewHolder, position: Int, elements: List<StableIdProvider>): Boolean
        fun createView(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder?
        fun getViewType(position: Int, elements: List<StableIdProvider>): Int?
    }
}
