package app.ads.request

import com.caltano.feature.products.data.graphql.moshi.GraphqlLegacyPriceTag
import model2.PreviewProduct
import model2.PromotionDeal

/**
 * Adapter that exposes a GraphqlLegacyPriceTag through the PromotionDeal interface.
 */
@JvmInline
value class GraphqlLegacyPriceTagDetailTransform(
    val value: GraphqlLegacyPriceTag
) : PromotionDeal {

    /**
     * Uses the final price's model when there is a final price; otherwise the regular price's
     * model is mapped instead.
     */
    override val modelId: Byte
        get() = (value.finalPrice?.model?.let(PromotionDeal.modelMapper::toTypeCode)
            ?: value.regularPrice.model.let(PromotionDeal.modelMapper::toTypeCode))

    // Unlike the mix-and-match id and the dates, there is no fallback to the regular price here.
    override val specialPriceStr: String?
        get() = value.finalPrice?.displayPrice

    override val mixAndMatchId: String?
        get() = value.finalPrice?.mixAndMatchId ?: value.regularPrice.mixAndMatchId

    override val effectiveDateStr: String?
        get() = value.finalPrice?.effectiveDate ?: value.regularPrice.effectiveDate

    override val savingsQuantity: Int?
        get() = value.finalSavings?.savingsQuantity

    override val expirationDateStr: String?
        get() = value.finalPrice?.expirationDate ?: value.regularPrice.expirationDate

    override val originalPriceStr: String?
        get() = value.regularPrice.displayPrice

    // Always an empty list, never null.
    override val products: List<PreviewProduct>
        get() = emptyList()

    /**
     * When neither price gives a limit, Int.MAX_VALUE is returned, so the result is never null and
     * any requested quantity compares at or below it.
     */
    override val quantityLimit: Int
        get() = value.finalPrice?.quantityLimit ?: value.regularPrice.quantityLimit
            ?: Int.MAX_VALUE

    override val mustBuyAtLeast: Int?
        get() = value.finalSavings?.mustBuyAtLeast

    override val termsAndConditions: String
        get() = value.termsAndConditions ?: ""

    // Defaults to 1 only when both prices give null.
    override val buyQuantity: Int
        get() = value.finalPrice?.buyQuantity ?: value.regularPrice.buyQuantity ?: 1

    override val getQuantity: Int
        get() = value.finalPrice?.getQuantity ?: value.regularPrice.getQuantity ?: 1

    override val discountPercentStr: String?
        get() = value.finalSavings?.savingsDisplayPercent

    override val discountAmountStr: String?
        get() = value.finalSavings?.savingsDisplayAmount

    override val discountType: Byte?
        get() = value.discountType?.let(PromotionDeal.modelMapper::toTypeCode)

    override val splitPriceSinglesPriceStr: String?
        get() = null

    override val splitPriceSinglesPriceOverbuyQuantityStr: String?
        get() = null
}
