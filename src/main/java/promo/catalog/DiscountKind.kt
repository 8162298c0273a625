/*
 * Discount kind carried by OfferBase and PromoInfo; names combine BuyGet, MixAndMatch and Split
 * prefixes with a fixed price, fixed discount or percent discount, plus NotSupported and Unknown.
 */
package promo.catalog

enum class DiscountKind {
    BuyGetFixedDiscount,
    BuyGetFixedPrice,
    BuyGetMixAndMatchFixedDiscount,
    BuyGetMixAndMatchFixedPrice,
    BuyGetMixAndMatchPercentDiscount,
    BuyGetPercentDiscount,
    FixedDiscount,
    FixedPrice,
    MixAndMatchFixedDiscount,
    MixAndMatchFixedPrice,
    MixAndMatchPercentDiscount,
    MixAndMatchSplitPriceFixedPrice,
    NotSupported,
    PercentDiscount,
    SplitFixedDiscount,
    SplitPercentDiscount,
    SplitPriceFixedPrice,
    Unknown;
}
