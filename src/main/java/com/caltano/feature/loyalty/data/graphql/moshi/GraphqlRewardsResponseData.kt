package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

/** The data of the available rewards query. */
@JsonClass(generateAdapter = true)
internal data class GraphqlRewardsResponseData(
    val availableLoyaltyRewards: List<GraphqlReward>,
)
