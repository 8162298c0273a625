/*
 * Promotion pricing types on a PromotionOffer; each entry except Unknown joins Promotion or
 * Regular, then PerUnit, then a name that also appears in DiscountKind.
 */
package promo.catalog

enum class PromoPricingType {
    PromotionPerUnitBuyGetFixedDiscount,
    PromotionPerUnitBuyGetFixedPrice,
    PromotionPerUnitBuyGetMixAndMatchFixedDiscount,
    PromotionPerUnitBuyGetMixAndMatchFixedPrice,
    PromotionPerUnitBuyGetMixAndMatchPercentDiscount,
    PromotionPerUnitBuyGetPercentDiscount,
    PromotionPerUnitFixedDiscount,
    PromotionPerUnitFixedPrice,
    PromotionPerUnitMixAndMatchFixedDiscount,
    PromotionPerUnitMixAndMatchFixedPrice,
    PromotionPerUnitMixAndMatchPercentDiscount,
    PromotionPerUnitMixAndMatchSplitPriceFixedPrice,
    PromotionPerUnitPercentDiscount,
    PromotionPerUnitSplitPriceFixedPrice,
    /**
     * Only the fixed-price and split-price fixed-price kinds have a Regular form.
     */
    RegularPerUnitFixedPrice,
    RegularPerUnitSplitPriceFixedPrice,
    Unknown;
}
