/*
 * Deserializes a shopper offer and presents it as an OfferGroup. Each override is a getter that
 * reads one private constructor value, and the serialized source text is mapped to a RewardMode.
 */
package offers

import app.coupons.OfferGroup
import app.coupons.RewardItem
import app.coupons.RewardMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ShopperOffer")
data class ShopperOffer(
    private val actions: List<RewardItem>,
    private val claimed: Boolean,
    private val loyaltyReward: Boolean,
    private val redeemed: Boolean,
    @SerialName("source")
    private val _source: String,
    private val sourceId: String? = null
) : OfferGroup {

    override val offerRefs: List<RewardItem>
        get() = actions

    override val rewardMode: RewardMode get() {
        // The name match is case-sensitive, so any source string without an exactly matching
        // constant, lowercase spellings included, yields RewardMode.UNKNOWN instead of an error.
        return RewardMode.values().find { it.name == _source } ?: RewardMode.UNKNOWN
    }

    override val clipId: String? get() {
        return sourceId
    }

    override val isEvbetix: Boolean get() {
        return redeemed
    }

    override val isClipped: Boolean get() {
        return claimed
    }

    override val isExpired: Boolean get() {
        return loyaltyReward
    }
}
