package taxonomy3

import app.image.ImageElement
import app.image.ImageVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * KotlinX Serialization version of MultiDensityImage.
 *
 * The [image] property is optional and defaults to null.
 * When null, [metadata] falls back to [images].
 */
@Serializable
@SerialName("com.caltano.framework.taxonomy.data.ksx.KxsMultiDensityImage")
data class KxsMultiDensityImage(
    @SerialName("altText") private val _altText: String? = null,
    @SerialName("caption") private val _caption: String? = null,
    val image: KxsImageMeta? = null,
    val images: List<KxsImageMeta> = emptyList(),
    override val type: KxsImageType,
    override val isDefault: Boolean = false,
    override val use: String = "UNKNOWN"
) : ImageElement {

    // Builds the image from a metadata list, without a single image
    constructor(
        altText: String?,
        caption: String?,
        isDefault: Boolean,
        metadata: List<KxsImageMeta>,
        type: KxsImageType,
        use: String
    ) : this(altText, caption, null, metadata, type, isDefault, use)

    // image falls back to images when null
    // An absent altText or caption reads as an empty string.
    override val altText: String get() = _altText.orEmpty()
    override val caption: String get() = _caption.orEmpty()

    override val metadata: List<ImageVariant>
        get() = image?.let { listOf(it) } ?: images
}
