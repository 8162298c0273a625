/*
 * Unit an OfferCore is measured in: Each, Pounds or UNKNOWN.
 */
package promo.catalog

enum class UnitOfMeasure {
    Each,

    Pounds,

    UNKNOWN;
}
