package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The data of the enrollInLoyaltyProgram mutation: the account it opened. */
@JsonClass(generateAdapter = true)
internal data class GraphqlEnrollInLoyaltyProgramMutationResponseData(
    @Json(name = "enrollInLoyaltyProgram") val account: GraphqlLoyaltyProgramAccount,
)
