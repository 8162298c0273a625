package promo.catalog

/**
 * Narrows OfferPart by redeclaring totalCost and purchaseQuantity as present; type is inherited.
 */
interface OfferPriced : OfferPart {
    override val totalCost : PriceValue
    override val purchaseQuantity: String
}
