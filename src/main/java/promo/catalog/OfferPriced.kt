package promo.catalog

/**
 * Narrows OfferPart by redeclaring price and sku; type is inherited.
 */
interface OfferPriced : OfferPart {
    override val price : PriceValue
    override val sku: String
}
