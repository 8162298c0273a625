/*
 * Decodes a notice record and presents it as an OfferSummary by renaming fields: agency serves as
 * id, detailsUri as sku, description as category and images as products. The type string is
 * resolved to a WarningType constant.
 */
package app.serializers

import app.image2.ImageSetSource
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import promo.catalog.OfferSummary
import promo.catalog.WarningType

/**
 * description, images and type have no defaults, so decoding needs them present; image elements
 * use the contextually registered serializer.
 */
@Serializable
@SerialName("Notice")
data class ProductNotice(
    private val agency: String? = null,
    private val description: String,
    private val detailsUri: String? = null,
    private val images: List<@Contextual ImageSetSource>,
    override val title: String? = null,
    @SerialName("type")
    private val _type: String
) : OfferSummary {

    override val id: String?
        get() = agency

    override val sku: String?
        get() = detailsUri

    override val category: String
        get() = description

    override val products: List<ImageSetSource>
        get() = images

    /**
     * A type name matching no constant falls back to UNKNOWN.
     */
    override val type: WarningType
        get() = WarningType.values().find { it.name == _type } ?: WarningType.UNKNOWN

}
