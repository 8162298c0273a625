package com.caltano.framework.ads.ui.android

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import ads2.AdBundle
import ads2.AdPlacement
import ads2.ResolvableAd
import ads2.SubtitledAd
import ads2.isEmpty
import ads2.isSuppressed
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import com.caltano.framework.ads.ui.android.ImageAdView.ImageAdClickListener
import com.caltano.framework.ads.ui.android.NamedControlAdView.NamedControlClickedListener
import app.ui4.dpToPx
import extensions.hide
import extensions.show
import logging.logError
import java.time.ZoneId

/**
 * A View which displays a two-column GridLayout of ads, one grid row per row of the layout ad.
 *
 * Rows which contain only empty or suppressed ads are left out.
 */
public open class LayoutAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : GridLayout(context, attrs, defStyleAttr), NamedControlClickedListener,
    ImageAdClickListener {

    // internal relevant data
    private var resolvableAdWrapper: ResolvableAd? = null
    /**
     * Draws nothing until bindLayoutAd supplies a renderer.
     */
    private var offerAdRenderer: (SubtitledAd) -> View? = DefaultOfferViewProducer(context)
    /**
     * Draws nothing until bindLayoutAd supplies a producer.
     */
    private var failoverViewProducer: (ResolvableAd) -> View? = DefaultFailoverViewProducer(context)

    private var timeZoneId: ZoneId = ZoneId.systemDefault()
    /**
     * Zero until the first onMeasure, so cells added by an earlier bindLayoutAd get zero width,
     * less their margins, until the grid is rebuilt.
     */
    private var columnWidth: Int = 0

    // the column count must be set before the section title spanning both columns is added
    init {
        // Set before sectionTitleView is created below, because its column spec spans two columns
        // and GridLayout rejects a span wider than columnCount.
        columnCount = 2
    }

    /**
     * Created after columnCount is set and added as child 0; onMeasure keeps only that first child
     * when it rebuilds.
     */
    private val sectionTitleView: TextView = createSectionTitleView()

    /**
     * The section title associated with this LayoutAd
     */
    public var sectionTitle: String?
        get() = sectionTitleView.text.toString()
        public set(value) {
            // A null title hides the view entirely, not just its text.
            if (value != null) {
                sectionTitleView.text = value
                sectionTitleView.show()
            } else {
                sectionTitleView.text = ""
                sectionTitleView.hide()
            }
        }

    init {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The TypedArray must be recycled even when reading fails, hence the finally.
        val obtainedAttributes = context.theme.obtainStyledAttributes(attrs, R.styleable.layoutAdAttrs, 0, 0)
        try {
            sectionTitle = obtainedAttributes.getString(R.styleable.layoutAdAttrs_sectionTitleAttr)
        } finally {
            obtainedAttributes.recycle()
        }
    }

    /**
     * The bound ad as an [AdBundle], or null if nothing suitable is bound.
     */
    private val layoutAd: AdBundle?
        get() = resolvableAdWrapper?.identity as? AdBundle

    /**
     * Adds a TextView to the Top of the Rows
     */
    private fun createSectionTitleView(): TextView {
        // Not attached here because its LayoutParams are replaced with grid params below. It stays
        // hidden until a title is set.
        val sectionTitleView = LayoutInflater.from(context).inflate(R.layout.sectionTitle, this, false) as TextView
        sectionTitleView.hide()
        val sectionTitleLayoutParams = LayoutParams()
        sectionTitleLayoutParams.width = LayoutParams.MATCH_PARENT
        sectionTitleLayoutParams.height = context.dpToPx(60)
        // Occupies row 0 across both columns, so ad rows start at grid row 1.
        sectionTitleLayoutParams.columnSpec = spec(0, 2)
        sectionTitleLayoutParams.rowSpec = spec(0)
        addView(sectionTitleView, sectionTitleLayoutParams)
        return sectionTitleView
    }

    /**
     * Creates the view for a single ad and hooks up the click and failover listeners.
     */
    private fun createCellView(resolvableAdWrapper: ResolvableAd): View {
        val view =
            resolvableAdWrapper.createAdView(
                context,
                timeZoneId,
                adLoggingDelegate = adLoggingDelegate,
                offerAdRenderer = offerAdRenderer,
                failoverViewProducer = failoverViewProducer
            )

        // Nested LayoutAdViews get this view as their named-control listener, so their clicks
        // bubble up to the outermost listener.
        if (view is ImageAdView) {
            view.imageAdClickedListener = imageAdClickedListener
        } else if (view is CarouselView) {
            view.setClickListener(object : CarouselView.ClickListener {
                override fun onClick(adId: String, action: String): Boolean {
                    return imageAdClickedListener.onAdClicked(adId, action)
                }
            })
        } else if (view is NamedControlAdView) {
            view.setClickListener(this)
        } else if (view is LayoutAdView) {
            view.imageAdClickedListener = imageAdClickedListener
            view.namedControlClickedListener = this
            view.onFailoverAdViewAddedListener = onFailoverAdViewAddedListener
        } else {
            // Any other view is treated as a failover; it counts as added only when the ad is a
            // SubtitledAd.
            if (resolvableAdWrapper.identity is SubtitledAd) {
                onFailoverAdViewAddedListener?.onFailoverAdViewAdded(this, view)
            } else {
                onFailoverAdViewAddedListener?.onFailoverAdViewRemoved(this, view)
            }
        }

        return view
    }

    private fun addAdCell(row: Int, column: Int, colSpan: Int, rowHeight: Int, view: View) {
        // With two columns a row may hold at most two ads; a third item fails here with
        // IllegalArgumentException.
        require(column in 0..columnCount - 1) { "Column cannot exceed column count ($columnCount)" }
        require(column + colSpan <= columnCount) { "Column ($column) + width ($colSpan) cannot exceed column count ($columnCount)" }

        val layoutParams = LayoutParams().apply {
            // For example, columnWidth 540 with colSpan 2 gives 1080 before margins.
            width = columnWidth * colSpan
            height = rowHeight
            columnSpec = spec(column, colSpan)
            rowSpec = spec(row)
        }

        // Carry over the margins of the existing layoutParams, if any, and shrink the cell by them
        when (val oldLayoutParams = view.layoutParams) {
            is MarginLayoutParams -> layoutParams.setMargins(
                oldLayoutParams.leftMargin, oldLayoutParams.topMargin,
                oldLayoutParams.rightMargin, oldLayoutParams.bottomMargin
            ).also {
                // Margins are taken out of the cell so cell plus margins fills the slot; for
                // example, height 300 with 8 top and 8 bottom gives 284.
                layoutParams.height -= oldLayoutParams.topMargin + oldLayoutParams.bottomMargin
                layoutParams.width -= oldLayoutParams.leftMargin + oldLayoutParams.rightMargin
            }
        }
        // set the new LayoutParams on the view as well as adding it with them
        view.layoutParams = layoutParams
        addView(view, layoutParams)
    }

    /**
     * Reports an ad impression for all suppressed ads in the list.
     */
    private fun reportAdImpressions(resolvableAdWrappers: List<ResolvableAd?>) {
        // Only suppressed ads are reported, and nothing is reported while no delegate is set.
        resolvableAdWrappers.filter { it?.identity?.isSuppressed() == true }.forEach {
            _adLoggingDelegate?.reportAdImpression(it as AdPlacement, null)
        }
    }

    /**
     * Render ads to the grid with their order respected and empty/hidden ad rows left out.
     *
     * A row holding a single ad spans both columns; otherwise each ad takes one column.
     */
    private fun populateLayoutAd() {

        // Does nothing when no ad is bound or it is not an AdBundle.
        val resolvableAdWrapper = resolvableAdWrapper ?: return
        val adBundle = resolvableAdWrapper.identity as? AdBundle ?: return

        // Hidden rows are dropped before indexing, so shown rows occupy consecutive grid rows with
        // no gaps.
        adBundle.items.mapNotNull { itemizedAd ->
            // a null adRef still needs to be handled below - map to a null placeholder here
            val adRefs = itemizedAd.items
                .map { adItem -> adItem.adUnitId?.let { resolvableAdWrapper.getAdById(it) } }

            // a row is usable if at least one ref is present and not empty
            val hasUsableRef = adRefs.any { it?.identity?.isEmpty() == false }
            // a row is hidden if every ref is present and either suppressed or empty
            val allSuppressedOrEmpty = adRefs.all {
                // A null ref makes this false, so a row with any missing ad is never treated as
                // hidden.
                it?.identity?.isSuppressed() == true || it?.identity?.isEmpty() == true
            }

            if (allSuppressedOrEmpty) {
                reportAdImpressions(adRefs)
            }
            // Such rows are logged and then dropped by the filter below.
            if (!hasUsableRef) {
                logError(
                    message = "layout ad has a row which containing only empty ads",
                    data = mapOf(
                        "context" to "populating layoutAdControlView from resolvableAdWrapper",
                        "layoutAdId" to adBundle.adId
                    )
                )
            }

            // pass through only usable rows which are not hidden
            if (hasUsableRef && !allSuppressedOrEmpty) itemizedAd else null

        }.forEachIndexed { rowIdx, row ->
            val span = if (row.items.size == 1) 2 else 1

            // A single ad spans both columns; two ads take one column each.
            row.items.forEachIndexed { colIdx, adItem ->
                val adRef = adItem.adUnitId?.let { resolvableAdWrapper.getAdById(it) }

                // use the provided adRef or a placeholder view
                val adView = adRef?.let { createCellView(it) } ?: View(context).also {
                    // A missing unit id or unresolved ad still gets a blank cell, which keeps
                    // column positions intact.
                    logError(
                        message = "null adRef in LayoutAd",
                        data = mapOf("aid" to adBundle.adId)
                    )
                }

                // The +1 skips the title row. The row's design size scales with the grid's width.
                addAdCell(rowIdx + 1, colIdx, span, row.scaleWidth((columnWidth * columnCount).toFloat()).toInt(), adView)
            }

            // once the row (the internal ads) have been updated we consider the whole row to be
            // shown to the user and report an impression before continuing
            _adLoggingDelegate?.reportAdImpression(resolvableAdWrapper, null)
        }

    }

    /**
     * Replaces the renderers and the bound ad, then builds cells using the current columnWidth.
     */
    public fun bindLayoutAd(
        resolvableAdWrapper: ResolvableAd,
        offerAdRenderer: (SubtitledAd) -> View?,
        timeZoneId: ZoneId,
        failoverViewProducer: (ResolvableAd) -> View?
    ) {
        // Throws IllegalStateException before any field changes when the ad is not an AdBundle.
        check(resolvableAdWrapper.identity is AdBundle) { "Cannot set Item to ad of type: ${resolvableAdWrapper.identity::class}" }
        this.offerAdRenderer = offerAdRenderer
        this.timeZoneId = timeZoneId
        this.resolvableAdWrapper = resolvableAdWrapper
        this.failoverViewProducer = failoverViewProducer
        // Remove all views except for LayoutAd title, which is the first one
        removeViews(1, childCount - 1)
        populateLayoutAd()
    }

    /**
     * Re-populates the grid whenever the column width changes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // For example, 1080 px across two columns gives 540 per column.
        val width = MeasureSpec.getSize(widthMeasureSpec) / columnCount
        // Rebuilds only when the column width changes, so repeated measure passes keep existing
        // cells.
        if (width != columnWidth) {
            columnWidth = width
            // Remove all views except for LayoutAd title, which is the first one
            removeViews(1, childCount - 1)

            // Add ads with new LayoutParams
            populateLayoutAd()
        }
        // Runs after the rebuild so the new cells are measured in this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Reporter for ad events; null until configured.
     */
    internal var _adLoggingDelegate: AdEventReporter? = null

    /**
     * The [_adLoggingDelegate] value; raises an IllegalStateException with a simple message if it is null.
     */
    public open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    /**
     * A listener which will be notified when failover ad views are added to the visible view.
     */
    public var onFailoverAdViewAddedListener: FailoverAdViewListener? = null

    // NamedControl Click Handling
    public var namedControlClickedListener: NamedControlClickedListener? = null
    override fun isClicked(viewType: Int): Boolean {
        // Returns false with no listener, so the nested view falls back to its own click handling.
        return namedControlClickedListener?.isClicked(viewType) == true
    }

    /**
     * A no-op by default but can be replaced.
     */
    public var imageAdClickedListener: ImageAdClickListener = ImageAdClickListener { _, _ -> false }

    /**
     * Forward the nested image ad click events to [imageAdClickedListener].
     */
    override fun onAdClicked(adId: String, actionUrl: String): Boolean {
        return imageAdClickedListener.onAdClicked(adId, actionUrl)
    }

    companion object {}
}
