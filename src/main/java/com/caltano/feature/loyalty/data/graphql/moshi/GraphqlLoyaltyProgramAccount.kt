package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The shopper's account in a loyalty program, as enrolling gives it. */
@JsonClass(generateAdapter = true)
data class GraphqlLoyaltyProgramAccount(
    @Json(name = "accountId") val id: String,
    @Json(name = "accountStatus") val status: String,
    val programId: String,
)
