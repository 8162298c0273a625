/*
 * Core of a price offer; OfferWrapper exposes it, and ExtendedOffer and OfferAdvanced narrow its
 * nullable parts to required subtypes.
 */
package promo.catalog

interface OfferCore {
    val offerPart: OfferPart?
    val priceRule: PriceRule?
    val base: OfferBase?
    val description: String?
    val labels :List<Labeled>
    val promotionKind: PromotionKind
    val secondaryBase :OfferBase?
    val unit: UnitOfMeasure
    val pricingMode: PricingMode
}
