package promo.catalog

/**
 * OfferPriced narrows this by redeclaring price and sku; type stays CostType.
 */
interface OfferPart {
    val price : PriceValue
    val sku : String
    val type: CostType
}
