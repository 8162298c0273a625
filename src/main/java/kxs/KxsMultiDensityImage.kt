package kxs

import app.image.ImageElement
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only altText and caption may be absent; an absent or null one reads as an empty string.
 */
@Serializable
data class KxsMultiDensityImage(
    @SerialName("altText") private val _altText: String? = null,
    @SerialName("caption") private val _caption: String? = null,
    override val isDefault: Boolean,
    override val metadata: List<KxsImageMeta>,
    override val type: KxsImageType,
    override val use: String,
) : ImageElement {
    override val altText: String get() = _altText.orEmpty()
    override val caption: String get() = _caption.orEmpty()
}
