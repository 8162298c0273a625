package promo.catalog

/**
 * OfferPriced narrows this by redeclaring totalCost and purchaseQuantity as present; type stays CostType.
 */
interface OfferPart {
    val totalCost : PriceValue?
    val purchaseQuantity : String?
    val type: CostType
}
