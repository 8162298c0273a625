/*
 * Serializable image type whose JSON "type" field fills the ImageInfo name, whose description
 * doubles as its format, and whose height and width pass through as read.
 */
package app.image3

import app.image2.ImageInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageType")
internal data class ImageType(
        val description: String,
        override val height: Int,
        @SerialName("type") override val name: String,
        override val width: Int) : ImageInfo {
    // The description is the image's format.
    override val format: String
        get() = description
}
