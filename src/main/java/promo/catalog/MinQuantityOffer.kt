package promo.catalog

/**
 * Redeclares only minQuantity and savingsPrice from OfferBase; both are required.
 */
interface MinQuantityOffer : OfferBase {
    override val minQuantity: Int

    override val savingsPrice : PriceValue
}
