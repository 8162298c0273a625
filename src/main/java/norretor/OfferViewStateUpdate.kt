package norretor

data class OfferViewStateUpdate(
    val walletState: Int,
    val offerId: String,
) {
    // Equality is keyed on the offer id only; the wallet state is ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null or a different runtime class is never equal.
        if (javaClass != other?.javaClass) return false
        other as OfferViewStateUpdate
        if (offerId != other.offerId) return false
        return true
    }

    /**
     * The hash uses only offerId, matching equals. Two updates that differ only in walletState
     * therefore collapse to one entry in a set or map key.
     */
    override fun hashCode(): Int = offerId.hashCode()
}
