package com.caltano.bridge.talrotor.data.graphql.moshi

import com.caltano.feature.offers.data.graphql.moshi.GraphqlOffer
import com.caltano.feature.products.data.graphql.moshi.GraphqlProductSummary
import com.squareup.moshi.Json

/**
 * productSearch (the products field) is skipped when no product id was asked for, rankedOffers when
 * no offers were; both are read as the summary and offer forms the app's Moshi has adapters for.
 */
data class GraphqlMultipleProductSummariesAndRankedOffersData(
    @Json(name = "products") val productSearch: ProductSearch? = null,
    val rankedOffers: List<GraphqlOffer>? = null,
) {
    data class ProductSearch(@Json(name = "products") val productsSummaries: List<GraphqlProductSummary>)
}
