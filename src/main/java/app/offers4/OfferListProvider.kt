package app.offers4

/**
 * Each DimensionGroup in offers is one entry; an empty list is allowed by the type.
 */
interface OfferListProvider {
    val sortGroups: List<DimensionGroup>

    /**
     * The companion exists so extensions can be declared as OfferListProvider.Holder members.
     */
    companion object Holder {
        /** The holder itself, under the name that tabNameFor's callers pass. */
        val defaults: Holder get() = this
    }
}
