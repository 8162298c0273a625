package promo.catalog

/**
 * Redeclares both quantities (required) plus label; other OfferBase members are inherited.
 */
interface RangedLabelOffer : OfferBase {
    override val minQuantity: Int
    override val maxQuantity: Int

    override val label: String
}
