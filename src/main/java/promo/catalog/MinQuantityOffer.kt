package promo.catalog

/**
 * Redeclares only minQuantity and savingsPrice from OfferBase; minQuantity may be null.
 */
interface MinQuantityOffer : OfferBase {
    override val minQuantity: Int?

    override val savingsPrice : PriceValue
}
