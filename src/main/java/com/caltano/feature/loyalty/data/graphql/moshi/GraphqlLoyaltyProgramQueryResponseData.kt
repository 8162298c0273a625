package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

/** The data of the loyalty programs query. */
@JsonClass(generateAdapter = true)
data class GraphqlLoyaltyProgramQueryResponseData(
    val loyaltyPrograms: List<GraphqlLoyaltyProgram>,
)
