/*
 * Cost classification used as OfferPart.type: FixedCost or UNKNOWN.
 */
package promo.catalog

enum class CostType {
    FixedCost,

    UNKNOWN;
}
