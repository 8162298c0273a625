/*
 * An amount kept as a string; read it together with its unit and currency.
 */
package promo.catalog

interface PriceValue {
    val unit: PriceUnit
    val currency: CurrencyUnit
    val value: String
}
