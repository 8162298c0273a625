package promo.catalog

/**
 * Same nullable quantity range as RangedPriceOffer, but redeclares savingsPrice instead of price.
 */
interface RangedSavingsOffer : OfferBase {
    override val minQuantity: Int?
    override val maxQuantity: Int?

    override val savingsPrice : PriceValue
}
