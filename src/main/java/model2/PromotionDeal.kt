/*
 * Maps a promotion deal as the server sends it onto the price-text contract. The raw strings and
 * quantities become PriceInfo and DisplayTextSource values through default getters, so
 * PromotionDealData only stores fields. ModelMapper converts between a DiscountKind name and the
 * byte kept in modelId, using the entry's ordinal. It falls back to Unknown in both directions.
 */
package model2

import promo.catalog.DiscountKind

/**
 * A product's promotion deal as the server sends it: quantities, the price model (modelId), and the prices, percent
 * and dates as unparsed text (PriceParsingKt parses them). It is the price source the price views render
 * (DisplayTextSource): its texts are its own prices and dates.
 */
interface PromotionDeal : DisplayTextSource {
    val buyQuantity: Int
    val discountPercentStr: String?
    val effectiveDateStr: String?
    val expirationDateStr: String?
    override val getQuantity: Int
    val modelId: Byte
    val originalPriceStr: String?
    val discountAmountStr: String?
    val specialPriceStr: String?
    val mixAndMatchId: String?
    override val products: List<PreviewProduct>
    val quantityLimit: Int
    val splitPriceSinglesPriceStr: String?
    val splitPriceSinglesPriceOverbuyQuantityStr: String?
    val termsAndConditions: String
    val discountType: Byte?
    val savingsQuantity: Int?
    val mustBuyAtLeast: Int?

    override val priceText: String? get() = splitPriceSinglesPriceStr ?: specialPriceStr
    /**
     * The sale texts both read the special price, and the value and list texts both read the
     * original price.
     */
    override val salePriceText: String? get() = specialPriceStr
    override val salePriceValueText: String? get() = specialPriceStr
    override val priceValueText: String? get() = originalPriceStr
    override val listPriceText: String? get() = originalPriceStr
    override val startDateText: String? get() = effectiveDateStr
    override val endDateText: String? get() = expirationDateStr
    /**
     * mustBuyAtLeast overrides buyQuantity only when it is set. buyQuantity 2 with mustBuyAtLeast
     * 3 gives 3, and with mustBuyAtLeast null it gives 2.
     */
    override val minimumQuantity: Int get() = mustBuyAtLeast ?: buyQuantity
    override val requiredQuantity: Int get() = buyQuantity
    override fun getDisplayText(): String? = priceText
    override fun getPerUnitLabel(): Int = buyQuantity
    override fun getUnitCount(): Int = buyQuantity
    override fun getFallbackText(): String? = termsAndConditions
    /**
     * The discounted units are the deal's get quantity, while the per-unit, unit-count and
     * mix-and-match figures all come from buyQuantity.
     */
    override fun discountedQuantity(): Int = getQuantity
    override fun mixAndMatchQuantity(): Int = buyQuantity

    /**
     * Holds only the fields; each derived text and quantity comes from the interface's defaults
     * above.
     */
    data class PromotionDealData(
        override val buyQuantity: Int,
        override val discountPercentStr: String?,
        override val effectiveDateStr: String?,
        override val expirationDateStr: String?,
        override val getQuantity: Int,
        override val modelId: Byte,
        override val originalPriceStr: String?,
        override val products: List<PreviewProduct>,
        override val quantityLimit: Int,
        override val splitPriceSinglesPriceStr: String?,
        override val splitPriceSinglesPriceOverbuyQuantityStr: String?,
        override val mixAndMatchId: String?,
        override val discountAmountStr: String?,
        override val specialPriceStr: String?,
        override val termsAndConditions: String,
        override val discountType: Byte?,
        override val savingsQuantity: Int?,
        override val mustBuyAtLeast: Int?,
    ) : PromotionDeal

    companion object {
        /** The price model's code is its place among the discount kinds, whose names the server sends as "model". */
        val modelMapper = ModelMapper

        fun modelName(modelId: Byte): String = modelMapper.toModelName(modelId)
    }

    object ModelMapper {
        /**
         * Matches the name exactly and case-sensitively. An unknown name gives Unknown's ordinal.
         * Codes follow entry order, so reordering DiscountKind changes what stored codes mean.
         */
        fun toTypeCode(modelName: String): Byte =
            (DiscountKind.entries.firstOrNull { it.name == modelName } ?: DiscountKind.Unknown).ordinal.toByte()

        /**
         * Reads the code back as an index. A negative or out-of-range byte gives "Unknown" instead
         * of throwing.
         */
        fun toModelName(typeCode: Byte): String =
            (DiscountKind.entries.getOrNull(typeCode.toInt()) ?: DiscountKind.Unknown).name
    }
}
