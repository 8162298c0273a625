/*
 * Adds product sets and product groups to an ad slot configuration.
 */
package promo.catalog

import app.catalog.AdSlotConfig

interface CatalogSource : AdSlotConfig {
    val productSets: List<ProductSet>
    val productGroups: List<ProductGroup>
}
