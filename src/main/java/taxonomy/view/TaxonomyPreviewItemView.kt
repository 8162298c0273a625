package taxonomy.view

import analytics2.AdEventReporter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ads2.ResolvableAd
import ads2.SubtitledAd
import ads2.isEmpty
import com.caltano.framework.ads.ui.android.createAdView
import java.time.ZoneId
import taxonomy.TaxonomyNode
import extensions.hide
import extensions.onClick
import extensions.show

/** Preview tile that renders taxonomy metadata alongside an optional sponsored content slot. */
abstract class TaxonomyPreviewItemView<D>(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /** Emits when the user interacts with the preview title. */
    fun interface InteractionListener {
        /** Called when a taxonomy node has been selected. */
        fun onItemSelected(taxonomyNode: TaxonomyNode)
    }

    /** Optional listener notified when the title container is tapped. */
    var interactionListener: InteractionListener? = null

    private val titleView: TextView
    private val titleContainer: ConstraintLayout
    private val adContainer: FrameLayout
    private val contentContainer: FrameLayout
    private var boundData: ResolvableAd? = null
    private var pendingLayoutListener: View.OnLayoutChangeListener? = null

    init {
        // Inflating with attachToRoot true puts the layout's views under this view. That lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.swiftly_taxonomy_preview_item, this, true)
        titleView = findViewById<TextView>(R.id.swiftly_taxonomy_preview_item_title)!!
        titleContainer = findViewById<ConstraintLayout>(R.id.swiftly_taxonomy_preview_item_title_container)!!
        adContainer = findViewById<FrameLayout>(R.id.swiftly_taxonomy_preview_item_ad_container)!!
        contentContainer = findViewById<FrameLayout>(R.id.swiftly_taxonomy_preview_item_content_container)!!
    }

    /**
     * Binds taxonomy metadata and an optional [product] to this preview item.
     *
     * @param taxonomyNode Node rendered in the title section.
     * @param data Domain-specific payload rendered in the content container.
     * @param product Optional product associated with the tile; when `null`, the ad container hides.
     * @param adLoggingDelegate Reporter that records ad and product interactions.
     * @param timeZoneId Zone passed on to the ad view.
     * @param offerAdRenderer Renderer for custom offer ads surfaced by the preview.
     * @param failoverViewProducer Factory producing fallback UI when a product cannot be rendered.
     */
    fun bind(
        taxonomyNode: TaxonomyNode,
        data: D,
        product: ResolvableAd?,
        adLoggingDelegate: AdEventReporter,
        timeZoneId: ZoneId,
        offerAdRenderer: (SubtitledAd) -> View?,
        failoverViewProducer: (ResolvableAd) -> View?,
    ) {
        // Each call clears the previous ad and content views before adding new ones, so binding
        // again does not stack views.
        bindTitle(taxonomyNode)
        bindAd(product, adLoggingDelegate, timeZoneId, offerAdRenderer, failoverViewProducer)
        contentContainer.removeAllViews()
        renderContent(contentContainer, data, adLoggingDelegate)
    }

    /**
     * Subclasses override to provide domain-specific UI.
     *
     * @param container Host [FrameLayout] where the custom content should be attached.
     * @param data Value provided from [bind].
     * @param adLoggingDelegate Reporter supplied to [bind], exposed so subclasses can emit events.
     */
    protected abstract fun renderContent(
        container: FrameLayout,
        data: D,
        adLoggingDelegate: AdEventReporter,
    )

    private fun bindTitle(taxonomyNode: TaxonomyNode) {
        // Each bind replaces the click handler, so a tap reports the node from the latest bind.
        titleContainer.onClick {
            interactionListener?.onItemSelected(taxonomyNode)
        }
        titleView.text = taxonomyNode.name
    }

    private fun bindAd(
        product: ResolvableAd?,
        adLoggingDelegate: AdEventReporter,
        timeZoneId: ZoneId,
        offerAdRenderer: (SubtitledAd) -> View?,
        failoverViewProducer: (ResolvableAd) -> View?,
    ) {
        pendingLayoutListener?.let { adContainer.removeOnLayoutChangeListener(it) }
        pendingLayoutListener = null
        adContainer.removeAllViews()
        // Records the product of the latest bind. renderAd compares against it to drop renders
        // queued for an earlier bind.
        boundData = product
        // The ad slot stays hidden when there is no product or its ad is empty.
        if (product != null && product.ad?.isEmpty() != true) {
            // A product whose ad is null still shows the slot. Only a non-null, empty ad hides it.
            adContainer.show()
            renderAd(product, adLoggingDelegate, timeZoneId, offerAdRenderer, failoverViewProducer)
        } else {
            adContainer.hide()
        }
    }

    private fun renderAd(
        product: ResolvableAd,
        adLoggingDelegate: AdEventReporter,
        timeZoneId: ZoneId,
        offerAdRenderer: (SubtitledAd) -> View?,
        failoverViewProducer: (ResolvableAd) -> View?,
    ) {
        // A deferred call from an earlier bind stops here if a different product has been bound
        // since. The check uses equals, so an equal product still renders.
        if (boundData != product) return
        // Width is 0 before the container has been laid out, and createAdView needs the width.
        // Rendering waits for a layout change instead.
        if (adContainer.width == 0) {
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener removes itself before retrying, so it fires once. If width is
                    // still 0, the retry registers a new listener.
                    view.removeOnLayoutChangeListener(this)
                    pendingLayoutListener = null
                    renderAd(product, adLoggingDelegate, timeZoneId, offerAdRenderer, failoverViewProducer)
                }
            }
            pendingLayoutListener = listener
            adContainer.addOnLayoutChangeListener(listener)
        } else {
            adContainer.addView(
                product.createAdView(
                    context = context,
                    timeZoneId = timeZoneId,
                    availableWidth = adContainer.width,
                    forceRender = true,
                    adLoggingDelegate = adLoggingDelegate,
                    offerAdRenderer = offerAdRenderer,
                    failoverViewProducer = failoverViewProducer,
                    failoverListener = null
                )
            )
            // The ad view was added after layout, so the container and its descendants are asked
            // to lay out again.
            requestLayoutRecursively(adContainer)
        }
    }
}
