package promo.catalog

/**
 * Redeclares both nullable quantities plus label; other OfferBase members are inherited.
 */
interface RangedLabelOffer : OfferBase {
    override val minQuantity: Int?
    override val maxQuantity: Int?

    override val label: String
}
