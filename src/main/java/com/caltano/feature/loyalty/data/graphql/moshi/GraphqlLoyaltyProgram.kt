package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** A loyalty program of the chain; account is null until the shopper enrolls. */
@JsonClass(generateAdapter = true)
data class GraphqlLoyaltyProgram(
    val account: GraphqlLoyaltyProgramAccount?,
    @Json(name = "programId") val id: String,
    val enrolled: Boolean,
    @Json(name = "programName") val name: String,
)
