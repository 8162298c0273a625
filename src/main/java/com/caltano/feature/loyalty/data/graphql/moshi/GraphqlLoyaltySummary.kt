/*
 * Maps a loyalty summary, where the JSON keys availablePoints and lifetimeSavingsCents are
 * renamed, onto the PointsBalance interface.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.rewards.PointsBalance

/**
 * If issuedRewards is absent it becomes an empty list. ledgerVersion and summaryPoints have no
 * default, so they are required.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltySummary(
  @Json(name = "availablePoints") val points: Int?,
  val issuedRewards: List<GraphqlIssuedReward> = emptyList(),
  val ledgerVersion: Long,
  @Json(name = "lifetimeSavingsCents") val lifetimeSavingsInCents: Int?,
  val summaryPoints: List<GraphqlLoyaltySummaryPoints>,
) : PointsBalance {
  /**
   * Null points read as 0: points = null gives availablePoints = 0.
   */
  override val availablePoints: Int get() = points ?: 0
  override val summary: List<GraphqlLoyaltySummaryPoints> get() = summaryPoints
  override val issued: List<GraphqlIssuedReward> get() = issuedRewards
}
