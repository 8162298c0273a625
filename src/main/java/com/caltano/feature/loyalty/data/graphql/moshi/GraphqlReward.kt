/*
 * One reward from a GraphQL response; the JSON keys images and status map to rewardImages and
 * statusStr, and brand and statusStr take defaults when absent.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.image.ImageElement
import app.rewards.Reward
import app.rewards.RewardStatus
import app.rewards.rewardStatusName

@JsonClass(generateAdapter = true)
internal data class GraphqlReward(
    override val brand: String? = null,
    override val description: String,
    override val displayName: String,
    @Json(name = "images") val rewardImages: List<GraphqlRewardImage>,
    val pluPrices: List<GraphqlClientPriceRowData>,
    override val pointCost: Int,
    override val rewardId: String,
    override val termsAndConditions: String,
    @Json(name = "status") val statusStr: String = RewardStatus.Unknown.rewardStatusName(),
) : Reward {
    /**
     * Exposes rewardImages as the ImageElement list the Reward interface requires.
     */
    override val elements: List<ImageElement>
        get() = rewardImages
}
