/*
 * OfferBase variant in which only price becomes required.
 */
package promo.catalog

interface PriceOffer : OfferBase {
    override val price: PriceValue
}
