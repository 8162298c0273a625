/*
 * OfferBase variant that makes label required and restates type as OfferMode.
 */
package promo.catalog

interface TypedLabelOffer : OfferBase {
    override val label: String
    override val type: OfferMode
}
