package promo.catalog

/**
 * Pairs a required minQuantity with price; maxQuantity is inherited unchanged.
 */
interface MinPriceOffer : OfferBase {
    override val minQuantity: Int

    override val price: PriceValue
}
