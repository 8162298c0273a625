package com.caltano.bridge.talrotor.data.graphql.moshi

import app.offers4.Offer
import model2.PreviewProduct

/**
 * productSearch is skipped when no product id was asked for, rankedOffers when no offers were.
 */
data class GraphqlMultipleProductSummariesAndRankedOffersData(
    val productSearch: ProductSearch? = null,
    val rankedOffers: List<Offer>? = null,
) {
    data class ProductSearch(val productsSummaries: List<PreviewProduct>)
}
