package promo.catalog

/**
 * Redeclares minQuantity, maxQuantity and price; both quantities stay nullable.
 */
interface RangedPriceOffer : OfferBase {
    override val minQuantity: Int?
    override val maxQuantity: Int?

    override val price: PriceValue
}
