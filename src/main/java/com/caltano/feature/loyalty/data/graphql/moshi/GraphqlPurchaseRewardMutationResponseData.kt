package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass

/** The data of the PurchaseReward mutation's response. */
@JsonClass(generateAdapter = true)
internal data class GraphqlPurchaseRewardMutationResponseData(
    val purchaseReward: GraphqlPurchaseReward,
)
