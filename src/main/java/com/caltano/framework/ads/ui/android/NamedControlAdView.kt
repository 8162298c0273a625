package com.caltano.framework.ads.ui.android

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ads2.AdPlacement
import ads2.TitledAd
import analytics2.AdEventReporter
import analytics2.reportAdImpression
import extensions.onClick
import logging.logError

/**
 * A card which renders NamedControl ads.
 */
public open class NamedControlAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Impressions are skipped while this is null.
     */
    internal var _adLoggingDelegate: AdEventReporter? = null
    /**
     * The [_adLoggingDelegate] value; raises an IllegalStateException with a simple message if it is null.
     */
    public open val adLoggingDelegate: AdEventReporter
        get() = _adLoggingDelegate ?: throw IllegalStateException("AdLoggingDelegate must not be null")

    /**
     * When null, or when it returns false, the click is handled internally.
     */
    private var clickListener: NamedControlClickedListener? = null

    /**
     * Supplied on bind
     */
    private var placementWrapper: AdPlacement? = null

    public fun bind(adPlacementWrapper: AdPlacement) {
        val controlAd = adPlacementWrapper.identity
        // Throws IllegalArgumentException for any ad that is not a TitledAd.
        require(controlAd is TitledAd) { "Can only render named control ads" }
        placementWrapper = adPlacementWrapper

        // An unrecognised description maps to TYPE_PRICE.
        setType(typeForControl(controlAd.description))

        controlAd.title?.let {
            // Only the TitleTextView type may carry a title. Otherwise this throws after the
            // placement and type have already been set.
            require(viewType == TYPE_TITLE_TEXT_VIEW)
            setTitle(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Reports on every attach, so a view that is detached and reattached reports again.
        placementWrapper?.let { _adLoggingDelegate?.reportAdImpression(it, null) }
    }

    /**
     * Null leaves the current title untouched; an empty string clears it but keeps it visible.
     */
    private fun titleForViewType(viewType: Int): String? = when (viewType) {
        TYPE_PRICE -> context.getString(R.string.rewardsPreviewTitle)
        TYPE_VIEW_ALL_COUPONS -> context.getString(R.string.viewAllCoupons)
        TYPE_VIEW_ALL_CATEGORIES -> context.getString(R.string.viewAllCategories)
        // Null in this case assumes a title was provided elsewhere.
        TYPE_TITLE_TEXT_VIEW -> null
        // no title is provided in the default
        TYPE_UNKNOWN -> ""
        else -> null
    }

    /**
     * Sets the main text content of this view.
     */
    private fun setTitle(title: String?) {
        findViewById<TextView?>(R.id.namedControlTitle)?.run {
            if (title == null) {
                // INVISIBLE keeps the title's space in the layout.
                visibility = View.INVISIBLE
            } else {
                this.visibility = View.VISIBLE
                text = title
            }
        }
    }

    /**
     * Callback triggered when a named control view is clicked.
     *
     * Implementations should handle executing this click if it hasn't been consumed elsewhere.
     */
    public fun interface NamedControlClickedListener {
        /**
         * Handle a click on a named control view.
         *
         * @param viewType - the type of the clicked view
         * @return `true` if the event was handled by the listener implementation.
         */
        public fun isClicked(viewType: Int): Boolean
    }

    /**
     * The type of this view, configured from XML or through [setType].
     */
    public var viewType: Int = TYPE_UNKNOWN
        /**
         * Only setType changes the type, which keeps the inflated layout in step with it.
         */
        private set

    public fun setType(newViewType: Int) {
        val oldType = viewType
        viewType = newViewType

        // TYPE_PRICE uses its own layout. Other types share one layout, so switching among them
        // keeps the existing children.
        if (newViewType == TYPE_PRICE && oldType != TYPE_PRICE) {
            removeAllViews()
            inflate(context, R.layout.namedControlPreview, this)
        } else if (newViewType != TYPE_PRICE && oldType == TYPE_PRICE) {
            removeAllViews()
            inflate(context, R.layout.namedControl, this)
        }

        // replace the title
        val title = titleForViewType(viewType)
        title?.let(this::setTitle)
    }

    public companion object {

        /**
         * typeForControl never returns this, so only XML without a type attribute leaves it.
         */
        private const val TYPE_UNKNOWN = 0 // never set
        private const val TYPE_VIEW_ALL_COUPONS = 1
        private const val TYPE_VIEW_ALL_CATEGORIES = 2
        private const val TYPE_PRICE = 3 // RewardsPreview
        private const val TYPE_TITLE_TEXT_VIEW = 4

        /**
         * Maps the name of a control to its view type.
         */
        public fun typeForControl(control: String): Int =
            when (control) {
                "ViewAllCategories" -> TYPE_VIEW_ALL_CATEGORIES
                "ViewAllCoupons" -> TYPE_VIEW_ALL_COUPONS
                "TitleTextView" -> TYPE_TITLE_TEXT_VIEW
                else -> TYPE_PRICE
            }
    }

    init {

        val obtainedAttributes: TypedArray =
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.namedControlAttrs,
                0,
                0
            )

        try {
            // A missing attribute reads as 0, TYPE_UNKNOWN.
            val type = obtainedAttributes.getInt(R.styleable.namedControlAttrs_viewTypeAttr, 0)
            // inflate the layout matching the configured type
            when (type) {
                // setType inflates only when switching into or out of TYPE_PRICE, so non-price
                // layouts must be inflated here.
                TYPE_PRICE -> inflate(context, R.layout.namedControlPreview, this)
                else -> inflate(context, R.layout.namedControl, this)
            }
            // sets type, and replaces the title
            setType(type)
        } finally {
            obtainedAttributes.recycle()
        }

        onClick {

            // If and only if the client does not handle the click event at all,
            // internally handle when there's a match.
            if (clickListener?.isClicked(viewType) == true) return@onClick

            // No else branch, so unlisted types ignore clicks.
            when (viewType) {
                // Rewards-preview clicks rely entirely on the external listener.
                TYPE_PRICE -> logError(
                    message = "missing NamedOfferAdView click handling",
                    data = mapOf("reason" to "rewards preview type not handled")
                )
                TYPE_VIEW_ALL_COUPONS -> context.openDealsCategory()
                TYPE_VIEW_ALL_CATEGORIES -> context.openAllOffers()
                // title views need no handling here.
                TYPE_TITLE_TEXT_VIEW -> {}
                TYPE_UNKNOWN -> logError(
                    message = "missing NamedOfferAdView click handling",
                    data = mapOf("reason" to "type never set")
                )
            }
        }
    }

    public fun setClickListener(namedControlClickedListener: NamedControlClickedListener) {
        this.clickListener = namedControlClickedListener
    }

    /**
     * Add or remove a tag specialized to a named-control ad view.
     */
    public fun setTagText(tag: String?) {
        // A null tag removes it from the layout with GONE; a missing tag view makes this a no-op.
        findViewById<TextView>(R.id.namedControlTag)?.let {
            tag?.let { the ->
                it.visibility = View.VISIBLE
                it.text = the
            } ?: run { it.visibility = View.GONE }
        }
    }

}
