/*
 * Serializable product notice with images and text fields. The properties kind, url and typeCode
 * are written under the keys agency, detailsUri and typeId; the other properties keep their own
 * names.
 */
package kxs

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.feature.products.data.kxs.KxsProductNotice")
data class KxsProductNotice(
    @SerialName("agency") override val kind: String,
    override val description: String,
    @SerialName("detailsUri") override val url: String,
    override val images: List<KxsMultiDensityImage>,
    override val title: String,
    @SerialName("typeId") override val typeCode: Byte
) : model2.ProductWarning
