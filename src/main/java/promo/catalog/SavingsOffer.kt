/*
 * OfferBase variant in which only savingsPrice becomes required.
 */
package promo.catalog

interface SavingsOffer : OfferBase {
    override val savingsPrice : PriceValue
}
