/*
 * Holds one purchased reward parsed from GraphQL JSON, and errorCodes becomes an empty list when
 * the key is absent.
 */
package com.caltano.feature.loyalty.data.graphql.moshi

import com.squareup.moshi.JsonClass
import rewards.PurchaseReward

@JsonClass(generateAdapter = true)
internal data class GraphqlPurchaseReward(
    val errorCodes: List<String> = emptyList(),
    val ledgerVersion: Long,
    override val rewardInstanceId: String,
    override val scannablePayload: String,
) : PurchaseReward
