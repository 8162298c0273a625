package model2

/**
 * A promotion's prices as text (PriceInfo) together with the quantities its price labels name; what
 * app.pricing.PriceRenderer turns into price text.
 */
interface DisplayTextSource : PriceInfo {
    val minimumQuantity: Int
    val requiredQuantity: Int
    /** The products a mix-and-match price is taken over, and how many units it gives. */
    val products: List<PreviewProduct>
    val getQuantity: Int

    /** The price as one text, where the scenario gives no number (a custom price). */
    fun getDisplayText(): String?
    /** The units a per-unit buy-get price counts, and the units a mix-and-match price is for. */
    fun getPerUnitLabel(): Int
    fun getUnitCount(): Int
    /** The text shown after the dates, or alone without them: the deal's terms. */
    fun getFallbackText(): String?
    /** The units a buy-get price discounts, and the units a mix-and-match price is for (the compact price's words). */
    fun discountedQuantity(): Int
    fun mixAndMatchQuantity(): Int
}
