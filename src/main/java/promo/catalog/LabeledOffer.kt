/*
 * OfferBase variant where minQuantity and label are both required.
 */
package promo.catalog

interface LabeledOffer : OfferBase {
    override val minQuantity: Int

    override val label: String
}
