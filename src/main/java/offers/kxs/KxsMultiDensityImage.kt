package offers.kxs

import app.image.ImageElement
import kotlinx.serialization.Serializable

/**
 * Only altText and caption may be absent from input; both then become empty.
 */
@Serializable
data class KxsMultiDensityImage(
    override val altText: String = "",
    override val caption: String = "",
    override val isDefault: Boolean,
    override val metadata: List<KxsImageMeta>,
    override val type: KxsImageType,
    override val use: String,
) : ImageElement {
    companion object
}
