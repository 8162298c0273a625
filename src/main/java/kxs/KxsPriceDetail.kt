/*
 * Carries the serializable terms of one promotion deal: buy, get and limit counts, optional prices
 * and dates held as strings, and product summaries.
 */
package kxs

import kotlinx.serialization.Serializable
import model2.PromotionDeal

/**
 * None of these constructor properties has a default, so decoding cannot fill an absent non-null
 * field.
 */
@Serializable
data class KxsPriceDetail(
    override val buyQuantity: Int,
    override val discountPercentStr: String?,
    override val effectiveDateStr: String?,
    override val expirationDateStr: String?,
    override val getQuantity: Int,
    override val modelId: Byte,
    override val originalPriceStr: String?,
    override val discountAmountStr: String?,
    override val specialPriceStr: String?,
    override val mixAndMatchId: String?,
    override val products: List<KxsProductSummary>,
    override val quantityLimit: Int,
    override val splitPriceSinglesPriceStr: String?,
    override val splitPriceSinglesPriceOverbuyQuantityStr: String?,
    override val termsAndConditions: String,
    override val discountType: Byte?,
    override val savingsQuantity: Int?,
    override val mustBuyAtLeast: Int?
) : PromotionDeal {

    /**
     * The empty companion still gives a receiver for companion extension functions.
     */
    companion object
}
