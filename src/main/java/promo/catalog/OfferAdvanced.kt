/*
 * Like ExtendedOffer, but it also requires a non-null secondaryBase.
 */
package promo.catalog

interface OfferAdvanced : OfferCore {
    override val offerPart: OfferPriced?
    override val priceRule: PriceSource?
    override val base: OfferBase
    override val secondaryBase :OfferBase
}
