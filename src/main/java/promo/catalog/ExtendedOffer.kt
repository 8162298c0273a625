/*
 * Narrows OfferCore: offerPart and priceRule become the priced subtypes, and base becomes
 * non-null.
 */
package promo.catalog

interface ExtendedOffer: OfferCore{
    override val offerPart: OfferPriced?
    override val priceRule: PriceSource?
    override val base: OfferBase
}
