/*
 * Holds one points entry of the loyalty summary, read from the keys expiresOn, points and source,
 * and presents it as a PointSummary. Its label is the expiry text, or empty when that text is
 * null.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.rewards.PointSummary

@JsonClass(generateAdapter = true)
data class GraphqlLoyaltySummaryPoints(
    @Json(name = "expiresOn") val expirationDateStr: String?,
    override val points: Int,
    @Json(name = "source") val loyaltyPointSource: String?,
) : PointSummary {
    override val label: String
        get() = expirationDateStr ?: ""
}
