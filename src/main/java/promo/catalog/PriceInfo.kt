/*
 * Price details on a PromotionOffer, with an Int cent amount and its formatted text.
 */
package promo.catalog

interface PriceInfo {
    val priceCents : Int
    val quantity : Int
    val limit : Int
    val currencyCode: String
    val formattedPrice: String
    val label : String
}
