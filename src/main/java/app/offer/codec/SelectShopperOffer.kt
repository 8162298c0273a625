/*
 * Holds six properties describing a shopper's offer as a value, with property-by-property
 * equality, hashing and a multi-line text dump, following the same pattern as SelectRedeemedOffer.
 */
package app.offer.codec

class SelectShopperOffer(
    val internalId: Long,
    val claimed: Boolean,
    val loyaltyReward: Boolean,
    val redeemed: Boolean,
    val source: String,
    val sourceId: String?
) {
    override fun toString() = """
            |SelectShopperOffer [
            |  internalId: $internalId
            |  claimed: $claimed
            |  loyaltyReward: $loyaltyReward
            |  redeemed: $redeemed
            |  source: $source
            |  sourceId: $sourceId
            |]
        """.trimMargin()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SelectShopperOffer) {
            return false
        }
        if (internalId != other.internalId) {
            return false
        }
        if (claimed != other.claimed) {
            return false
        }
        if (loyaltyReward != other.loyaltyReward) {
            return false
        }
        if (redeemed != other.redeemed) {
            return false
        }
        if (source != other.source) {
            return false
        }
        if (sourceId != other.sourceId) {
            return false
        }
        return true
    }

    /**
     * Worked example: internalId 5 hashes to 5, so hash becomes 5. claimed true then gives 31 * 5
     * + 1 = 156, and loyaltyReward false gives 31 * 156 = 4836. The fold continues the same way
     * through redeemed, source and sourceId, where a null sourceId contributes 0.
     */
    override fun hashCode(): Int {
        var hash = 0
        hash = 31 * hash + internalId.hashCode()
        hash = 31 * hash + if (claimed) 1 else 0
        hash = 31 * hash + if (loyaltyReward) 1 else 0
        hash = 31 * hash + if (redeemed) 1 else 0
        hash = 31 * hash + source.hashCode()
        hash = 31 * hash + (sourceId?.hashCode() ?: 0)
        return hash
    }
}
