/*
 * A promotion with its pricing type, code and offer items; secondaryPromoInfo is required, while
 * promoInfo may be null.
 */
package promo.catalog

interface PromotionOffer {
    val promotionType: PromoPricingType
    val offerItems: List<OfferItem>
    val description: String?
    val discountType: DiscountType?
    val promoInfo: PromoInfo?
    val code: String
    val priceDetails: PriceInfo?
    val secondaryPromoInfo: PromoInfo
}
