package promo.catalog

/**
 * PriceSource narrows this by redeclaring code, price and description as present; type is inherited.
 */
interface PriceRule {
    val code: String?
    val price : PriceValue?
    val description: String?
    val type: SavingsType
}
