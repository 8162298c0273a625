package offers.kxs

import app.offers4.OfferState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded type identity comes from the fixed serial name; changing it stops earlier encoded data
 * decoding.
 */
@Serializable
@SerialName("com.caltano.feature.offers.data.kxs.KxsShopperOffer")
internal data class KxsShopperOffer(
    override val actions: List<KxsShopperOfferAction>,
    override val claimed: Boolean,
    override val loyaltyReward: Boolean,
    override val redeemed: Boolean,
    override val source: String,
    override val sourceId: String?,
) : OfferState
