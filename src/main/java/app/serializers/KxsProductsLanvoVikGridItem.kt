package app.serializers

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.TaggedProduct

/**
 * Wire key "products" fills productIds; absent lists decode as empty, never null.
 */
@Serializable
@SerialName("ProductGridSLPItemDTO")
data class KxsProductsLanvoVikGridItem(
    @SerialName("products") override val productIds: List<String> = listOf(),
    override val title: String? = null,
    override val upcs: List<String> = listOf()
) : TaggedProduct
