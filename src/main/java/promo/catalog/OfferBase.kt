package promo.catalog

/**
 * Base shape whose members the narrower offer interfaces redeclare; each amount, the label and the active range may be null.
 */
interface OfferBase {
    val minQuantity: Int?
    val maxQuantity: Int?
    val price: PriceValue?
    val label: String?
    val savingsPrice : PriceValue?
    val discountKind : DiscountKind
    val ruleSet : ConditionPair?
    val type: OfferMode
}
