package com.caltano.feature.loyalty.data.graphql.moshi

import ads2.ResolvableAd
import app.rewards.IssuedReward
import app.rewards.Merchant
import app.rewards.PointsBalance
import app.rewards.Reward
import app.rewards.RewardWallet
import com.squareup.moshi.JsonClass

/**
 * The data of the AllLoyaltyData query as the user's reward wallet. Its fields wait for the loyalty
 * element classes (GraphqlLoyaltySummary, GraphqlReward, GraphqlIssuedReward), which don't compile
 * yet: until then the wallet is empty.
 */
@JsonClass(generateAdapter = true)
internal class GraphqlLoyaltyDataQueryResponseData : RewardWallet {
    override val rewards: List<Reward> get() = emptyList()
    override val points: PointsBalance get() = PointsBalance.Empty
    override val issuedRewards: List<IssuedReward> get() = emptyList()
    override val merchant: Merchant get() = Merchant.Empty
    override val ads: List<ResolvableAd> get() = emptyList()
    override val heroTopAdRef: String get() = ""
    override val heroBottomAdRef: String get() = ""
}
