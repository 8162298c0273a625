package promo.catalog

/**
 * Same required quantity range as RangedPriceOffer, but redeclares savingsPrice instead of price.
 */
interface RangedSavingsOffer : OfferBase {
    override val minQuantity: Int
    override val maxQuantity: Int

    override val savingsPrice : PriceValue
}
