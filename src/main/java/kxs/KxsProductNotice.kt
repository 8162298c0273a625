package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is pinned, so renaming or moving this class leaves the encoded type name
 * unchanged.
 */
@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsProductNotice")
internal data class KxsProductNotice(
    override val agency: String,
    override val description: String,
    override val detailsUri: String,
    override val images: List<KxsMultiDensityImage>,
    override val title: String,
    override val typeId: Byte
) : model2.ProductWarning
