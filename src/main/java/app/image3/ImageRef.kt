package app.image3

import app.image2.ImageInfo
import app.image2.ImageSetSource
import app.image2.SingleImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name, not the class's package path, identifies this type when encoded, so
 * moving or renaming it keeps that.
 */
@Serializable
@SerialName("ImageRef")
internal data class ImageRef(
        override val altText: String?,
        override val caption: String?,
        override val type: ImageInfo,
        override val image: SingleImage?,
        override val images: List<SingleImage>
) : ImageSetSource
