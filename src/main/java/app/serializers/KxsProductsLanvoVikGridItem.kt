package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.TaggedProduct

/**
 * Wire key "products" fills attributes and "upcs" fills codes; absent lists decode as empty, never null.
 */
@Serializable
@SerialName("ProductGridSLPItemDTO")
data class KxsProductsLanvoVikGridItem(
    @SerialName("products") override val attributes: List<String> = listOf(),
    override val title: String? = null,
    @SerialName("upcs") override val codes: List<String> = listOf()
) : TaggedProduct
