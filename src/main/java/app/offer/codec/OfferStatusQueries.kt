/*
 * Updates a shopper's claimed, loyalty-reward and redeemed flags on an offer, and reads that offer
 * back as a SelectShopperOffer keyed by offer, user and chain ids.
 */
package app.offer.codec

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

@Suppress("MetricsTooUtilityClass", "UndocumentedPublicFunction")
interface OfferStatusQueries : Transacter {
    fun updateOfferFlags(
    offerId: String,
    userUuid: String,
    chainUuid: String,
    claimed: Boolean,
    loyaltyReward: Boolean,
    redeemed: Boolean,
    source: String,
    sourceId: String?,
  )

    fun queryOffer(
    offerId: String,
    chainUuid: String,
    userUuid: String
  ): Query<SelectShopperOffer>
}
