package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

/** The data of the loyalty card query: null when the shopper has no card. */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltyCardQueryResponseData(
    val loyaltyCard: GraphqlLoyaltyCard?,
)
