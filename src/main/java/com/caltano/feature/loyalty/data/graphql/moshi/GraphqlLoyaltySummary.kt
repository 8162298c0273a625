package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.rewards.PointsBalance

@JsonClass(generateAdapter = true)
data class GraphqlLoyaltySummary(
  @Json(name = "availablePoints") val points: Int?,
  val issuedRewards: List<GraphqlIssuedReward> = emptyList(),
  val ledgerVersion: Long,
  @Json(name = "lifetimeSavingsCents") val lifetimeSavingsInCents: Int?,
  val summaryPoints: List<GraphqlLoyaltySummaryPoints>,
) : PointsBalance {
  /**
   * A null or missing "availablePoints" counts as 0 points.
   */
  override fun getAvailablePoints(): Int = points ?: 0
  override fun getSummary(): List<GraphqlLoyaltySummaryPoints> = summaryPoints
  override fun getIssued(): List<GraphqlIssuedReward> = issuedRewards
}
