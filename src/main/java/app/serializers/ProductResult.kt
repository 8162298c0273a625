/*
 * Serializable search result that adapts its wire-named fields to the OfferCatalog interface
 * through getters that return the stored values under the interface's names.
 */
package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.Marker
import promo.catalog.OfferCatalog
import promo.catalog.ProductGroup
import promo.catalog.ProductSet
import promo.catalog.PromoGroup

@Serializable
@SerialName("ProductResult")
data class ProductResult(
    val cookie: String,
    override val count: Long,
    val fieldFacets: List<PromoGroup>,
    val overlapCount: Int?,
    val prefixCount: Int?,
    val prefixProducts: List<ProductSet>?,
    val products: List<ProductGroup>,
    val spelling: Marker?,
) : OfferCatalog {
    override val promoGroups: List<PromoGroup>
        get() = fieldFacets
    override val productGroups: List<ProductGroup>
        get() = products
    override val source: String
        get() = cookie
    override val marker: Marker?
        get() = spelling
    /**
     * total comes from prefixCount, not from count, and stays null when prefixCount is absent.
     */
    override val total: Int?
        get() = prefixCount
    override val productSets: List<ProductSet>?
        get() = prefixProducts
    /**
     * limit reads overlapCount, so the name differs between the wire format and the interface.
     */
    override val limit: Int?
        get() = overlapCount
}
