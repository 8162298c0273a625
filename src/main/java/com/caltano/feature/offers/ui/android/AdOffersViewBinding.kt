package com.caltano.feature.offers.ui.android

import analytics2.AdEventReporter
import app.offer.codec.StatefulOffer
import app.offer.codec.unclaimedOrdinal
import app.offers4.CategoryPage
import app.offers4.Offer
import com.caltano.framework.ads.ui.android.DefaultFailoverViewProducer
import com.caltano.framework.ads.ui.android.DefaultOfferViewProducer
import offers.adapter.AdOffersView
import java.time.ZoneId

/**
 * Shows a merchandised category's preview: its category as the title, its ad, and its offers in the states
 * [statefulOffers] holds for them (unclaimed where it holds none). A preview whose category the taxonomy
 * doesn't hold shows nothing.
 */
fun AdOffersView.bind(
    offerCategoryPreview: CategoryPage,
    statefulOffers: Map<String, StatefulOffer>,
    viewModel: AdEventReporter,
) {
    val node = offerCategoryPreview.node ?: return
    bind(
        taxonomyNode = node,
        data = offerCategoryPreview.children.map { offer ->
            statefulOffers[offer.id] ?: StatefulOffer(offer = offer, stateId = Offer.unclaimedOrdinal)
        },
        product = offerCategoryPreview.adItem,
        adLoggingDelegate = viewModel,
        timeZoneId = ZoneId.systemDefault(),
        offerAdRenderer = DefaultOfferViewProducer(context),
        failoverViewProducer = DefaultFailoverViewProducer(context),
    )
}
