package model2

/**
 * A promotion's prices as text (PriceInfo) together with the quantities its price labels name; what
 * app.pricing.PriceRenderer turns into price text.
 */
interface DisplayTextSource : PriceInfo {
    val minimumQuantity: Int
    val requiredQuantity: Int
}
