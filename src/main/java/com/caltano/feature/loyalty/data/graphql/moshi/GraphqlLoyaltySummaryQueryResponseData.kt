package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.rewards.PointsBalance

/**
 * With no loyaltySummary, every PointsBalance call goes to PointsBalance.empty().
 */
@JsonClass(generateAdapter = true)
data class GraphqlLoyaltySummaryQueryResponseData(
    val loyaltySummary: GraphqlLoyaltySummary?
) : PointsBalance by (loyaltySummary ?: PointsBalance.empty())
