package model2

/**
 * A promotion's price on top of ProductDetails: its promotion price model, savings, total cost,
 * quantities and the dates it runs between (kxs.KxsPromotionPrice's names).
 */
interface ExtendedSummary : ProductDetails {
    val percentSavings: String
    val mixAndMatchId: String?
    val amountSavings: ValueLabel
    val purchaseQuantity: String
    val startDateTime: LabelPair?
    val totalCost: ValueLabel
    val endDateTime: LabelPair?
    val savingsQuantity: String
    val promotionInfo: ValueGroup
}
