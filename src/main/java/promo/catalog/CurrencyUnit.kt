/*
 * Currency of a PriceValue, with Dollar as its only named currency besides UNKNOWN.
 */
package promo.catalog

enum class CurrencyUnit {
    Dollar,

    UNKNOWN;
}
