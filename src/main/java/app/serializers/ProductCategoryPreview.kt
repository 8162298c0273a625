package app.serializers

import app.ads5.AdAggregate
import app.ads5.AdPlacement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.CatalogSource
import promo.catalog.ProductGroup
import promo.catalog.ProductSet

/**
 * A previewed product category as the wire's "ProductCategoryPreview" gives it (CatalogSource.toSerializableBanner
 * fills it): its ads, its category id, its product summaries (items) and the prefix items around them.
 */
@Serializable
@SerialName("ProductCategoryPreview")
class ProductCategoryPreview(
    @SerialName("ads") private val adList: List<AdPlacement>,
    private val categoryId: String,
    @SerialName("items") override val productGroups: List<ProductGroup>,
    @SerialName("prefixItems") override val productSets: List<ProductSet>,
) : CatalogSource, AdAggregate by AdAggregate.create(adList) {
    override fun getAdId(): String = categoryId

    override fun getItems(): List<AdPlacement> = adList
}
