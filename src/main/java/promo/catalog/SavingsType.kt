/*
 * Savings type of a PriceRule: FixedSavings or UNKNOWN.
 */
package promo.catalog

enum class SavingsType {
    FixedSavings,

    UNKNOWN;
}
