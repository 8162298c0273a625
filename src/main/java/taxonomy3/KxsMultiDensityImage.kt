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
    override val altText: String? = null,
    override val caption: String? = null,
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
    override val metadata: List<ImageVariant>
        get() = image?.let { listOf(it) } ?: images
}
