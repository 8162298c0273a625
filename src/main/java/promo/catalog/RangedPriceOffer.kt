package promo.catalog

/**
 * Redeclares minQuantity, maxQuantity and price; all three are required.
 */
interface RangedPriceOffer : OfferBase {
    override val minQuantity: Int
    override val maxQuantity: Int

    override val price: PriceValue
}
