/*
 * Binds a category preview into a ProductListView: it wraps the preview's children in a summary
 * container with the store flag, then passes that container on to bind.
 */
package app.fenlalor

import android.view.View
import analytics2.AdEventReporter
import ads2.ResolvableAd
import ads2.SubtitledAd
import java.time.ZoneId
import model2.CategoryPreview

/**
 * A function for rendering product data into a [ProductListView] container.
 */
fun ProductListView.bindProductPreview(
    productNodePreview: CategoryPreview,
    isStoreSelected: Boolean,
    adLoggingDelegate: AdEventReporter,
    timeZoneId: ZoneId = ZoneId.of("America/Los_Angeles"),
    offerAdRenderer: (SubtitledAd) -> View? = { null },
    failoverViewProducer: (ResolvableAd) -> View? = { null }
) {
    // With no node, nothing is bound and the view is left as it was.
    if (productNodePreview.node == null) return

    productNodePreview.node?.let { taxonomyNode ->
        bind(
            taxonomyNode,
            with(ProductListView) {
                // The with block brings the companion's createSummaryContainer extension into
                // scope here.
                productNodePreview.children.createSummaryContainer(isStoreSelected)
            },
            productNodePreview.adItem,
            adLoggingDelegate,
            timeZoneId,
            offerAdRenderer,
            failoverViewProducer
        )
    }
}
