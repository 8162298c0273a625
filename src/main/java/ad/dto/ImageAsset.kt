/*
 * Serializable image payload for an ad, pairing an AdAction with alt text, per-density image URLs,
 * an id and a revision. The AdPayloadData properties are read-only views over these fields, not
 * separate state.
 */
package ad.dto

import app.ads5.AdPayloadData
import app.image2.ImageUrl
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageAsset")
class ImageAsset(
    override val action: AdAction,
    val altText: String,
    val densities: List<ImageUrl>,
    val id: String,
    val revision: Int
) : AdPayloadData {
    /**
     * Interface properties map onto constructor fields: assetUrl is id, mimeType is altText,
     * events is densities and priority is revision.
     */
    override val assetUrl: String get() = id
    override val mimeType: String get() = altText
    override val events: List<ImageUrl> get() = densities
    override val priority: Int get() = revision

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is ImageAsset -> false
        action != other.action -> false
        altText != other.altText -> false
        densities != other.densities -> false
        id != other.id -> false
        revision != other.revision -> false
        else -> true
    }

    /**
     * Folds in the same five fields that equals compares. revision is added as it is, because it
     * is already an Int.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + altText.hashCode()
        result = 31 * result + densities.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + revision
        return result
    }

    override fun toString(): String =
        "KxsAdImageAsset(action=$action, altText=$altText, densities=$densities, id=$id, revision=$revision)"

}
