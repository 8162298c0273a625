package com.caltano.feature.loyalty.data.graphql.moshi

import ads2.ResolvableAd
import app.rewards.IssuedReward
import app.rewards.Merchant
import app.rewards.PointsBalance
import app.rewards.Reward
import app.rewards.RewardWallet
import com.squareup.moshi.JsonClass

/**
 * The data of the AllLoyaltyData query as the user's reward wallet. Each field is absent when the
 * query skipped it. The hero ad fields (heroTopAd, heroBottomAd) are not read, so
 * the wallet holds no ads.
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltyDataQueryResponseData(
    val availableLoyaltyRewards: List<GraphqlReward>?,
    val issuedLoyaltyRewards: List<GraphqlIssuedReward>?,
    val loyaltyCard: GraphqlLoyaltyCard?,
    val loyaltySummary: GraphqlLoyaltySummary?,
) : RewardWallet {
    override val rewards: List<Reward> get() = availableLoyaltyRewards.orEmpty()
    override val points: PointsBalance get() = loyaltySummary ?: PointsBalance.Empty
    override val issuedRewards: List<IssuedReward> get() = issuedLoyaltyRewards.orEmpty()
    override val merchant: Merchant get() = loyaltyCard ?: Merchant.Empty
    override val ads: List<ResolvableAd> get() = emptyList()
    override val heroTopAdRef: String get() = ""
    override val heroBottomAdRef: String get() = ""
}
