package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

/** A chain as the branding query selects it. */
@JsonClass(generateAdapter = true)
internal data class GraphqlChain(
    val branding: GraphqlBrandingResponseModel,
)
