/*
 * Adapts a serialized image reference to ImageSetSource, turning null alt text and caption into
 * empty strings and passing both image fields through unchanged.
 */
package app.image3

import app.image2.ImageInfo
import app.image2.ImageKind
import app.image2.ImageSetSource
import app.image2.SingleImage
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageRef")
internal data class ImageRef(
        val altText: String?,
        val caption: String?,
        override val type: ImageInfo,
        val image: SingleImage?,
        override val images: List<SingleImage>
) : ImageSetSource {
    /**
     * A null altText becomes an empty label, so label never returns null.
     */
    override val label: String
        get() = altText.orEmpty()

    // The caption names the image set.
    override val id: String
        get() = caption.orEmpty()

    // The set's JSON carries no kind.
    override val kind: ImageKind
        get() = ImageKind.UNKNOWN

    /**
     * Returns null whenever image is null, without falling back to images.
     */
    override val singleImage: SingleImage?
        get() = image

    override val singleImages: List<SingleImage>
        get() = images
}
