/*
 * A serializable shopper offer that stores its action list and three flags as constructor fields
 * and exposes them through OfferState.
 */
package offers.kxs

import app.offers4.OfferState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsShopperOffer")
data class KxsShopperOffer(
    override val actions: List<KxsShopperOfferAction>,
    val claimed: Boolean,
    val loyaltyReward: Boolean,
    val redeemed: Boolean,
    override val source: String,
    override val sourceId: String?,
) : OfferState {
    /**
     * Each getter returns its stored flag, so the serialized fields and the OfferState view always
     * match.
     */
    override val isClaimed: Boolean get() = claimed
    override val isLoyaltyReward: Boolean get() = loyaltyReward
    override val isRedeemed: Boolean get() = redeemed
}
