/*
 * Holds promo groups and product groups from one source, with a Long count and optional totals.
 */
package promo.catalog

interface OfferCatalog {
    val promoGroups: List<PromoGroup>
    val productGroups: List<ProductGroup>
    val source: String
    val marker: Marker?
    val count: Long
    val total: Int?
    val productSets: List<ProductSet>?
    val limit: Int?
}
