/*
 * Decodes an image group from serialized data and exposes it as an ImageGroup, passing its fields
 * straight to the interface and turning the raw use string into an ImageKind each time kind is
 * read.
 */
package app.image3

import app.image2.ImageGroup
import app.image2.ImageKind
import app.image2.ImageUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("GraphQLResourceImage")
data class GraphQLResourceImage(
    val altText: String = "",
    val default: Boolean,
    val urls: List<ImageUrl>,
    @SerialName("use")
    private val _use: String
) : ImageGroup {

    // The group's id is its alt text.
    override val id: String
        get() = altText

    override val isDefault: Boolean
        get() = default

    override val variants: List<ImageUrl>
        get() = urls

    // Unrecognised values fall back to UNKNOWN.
    override val kind: ImageKind
        get() = ImageKind.values().firstOrNull { it.name == _use } ?: ImageKind.UNKNOWN

    /**
     * Prints the raw use string, not the resolved kind.
     */
    override fun toString(): String =
        "KxsGraphqlResourceImage(altText=$altText, default=$default, urls=$urls, _use=$_use)"
}
