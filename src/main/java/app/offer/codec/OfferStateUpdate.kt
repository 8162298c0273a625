package app.offer.codec

/**
 * Represents an update of the state of an Offer. The
 * [offerId] and [statefulOffer] are always provided.
 * @property userId The identifier of the user of the offer
 * @property chainId The identifier of the chain the offer belongs to
 * @property statefulOffer The offer together with its state
 * @property contextualData Optional data associated with the offer state update
 */
data class OfferStateUpdate(
    val userId: String,
    val chainId: String,
    val statefulOffer: StatefulOffer,
    val contextualData: Map<String, Any?>? = null
) {
    /**
     * Convenience accessor to the offer id
     */
    val offerId: String
        get() = statefulOffer.offer.id

    /**
     * Empty companion object, so extension functions can be declared on it and called as
     * OfferStateUpdate.name(...).
     */
    companion object
}
