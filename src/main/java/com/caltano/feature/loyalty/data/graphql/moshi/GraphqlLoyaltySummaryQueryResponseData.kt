package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import app.rewards.PointsBalance

/**
 * With no loyaltySummary, every PointsBalance call goes to PointsBalance.Empty.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltySummaryQueryResponseData(
    val loyaltySummary: GraphqlLoyaltySummary?
) : PointsBalance by (loyaltySummary ?: PointsBalance.Empty)
