package model2

/**
 * A product's price with its optional promotion: ProductDetails plus the promotion's price model,
 * savings, total cost, quantities, dates and base price, each absent when there is none
 * (kxs.KxsPriceProperties's names, as kxs.convertFunction reads them).
 */
interface ProductInfo : ProductDetails {
    val promotionPrice: ValueGroup?
    val amountSavings: ValueLabel?
    val percentSavings: String?
    val mixAndMatchId: String?
    val startDateTime: LabelPair?
    val endDateTime: LabelPair?
    val totalCost: ValueLabel?
    val purchaseQuantity: String?
    val savingsQuantity: String?
    val basePrice: ValueGroup?

    /** As the product details screen's price banner reads it: the promotion's terms where there is a promotion price, and the conditions it describes. */
    val promotionInfo: ProductInfo? get() = takeIf { promotionPrice != null }
    val offerDebugInfo: ProductInfo get() = this
    val conditionalInfo: ProductInfo get() = this
}
