package app.offers4

/**
 * Each DimensionGroup in offers is one entry; an empty list is allowed by the type.
 */
interface OfferListProvider {
    val offers: List<DimensionGroup>

    /**
     * Empty companion exists so extensions can be declared as OfferListProvider.Companion members.
     */
    companion object
}
