package com.caltano.feature.loyalty.data.graphql.moshi

import app.rewards.Merchant
import com.squareup.moshi.JsonClass

/**
 * The shopper's loyalty card as the loyaltyCard fragment selects it. As the wallet's merchant, its
 * description is the payload that the card's barcode shows (RewardWallet.payload).
 */
@JsonClass(generateAdapter = true)
internal data class GraphqlLoyaltyCard(
    val barcodeType: String?,
    val loyaltyId: String?,
    override val name: String,
    val payload: String,
) : Merchant {
    override val description: String get() = payload
}
