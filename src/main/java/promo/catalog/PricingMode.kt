/*
 * Whether an item is priced by weight or per unit, or Unknown.
 */
package promo.catalog

enum class PricingMode {
    ByWeight,

    PerUnit,

    Unknown;
}
