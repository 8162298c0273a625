package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

/** The data of the chain branding query. */
@JsonClass(generateAdapter = true)
internal data class ChainBrandingResponse(
    val chain: GraphqlChain,
)
