package offers.kxs

import app.image.ImageElement
import kotlinx.serialization.Serializable

/**
 * Only altText and caption may be absent from input; both then become null.
 */
@Serializable
data class KxsMultiDensityImage(
    override val altText: String? = null,
    override val caption: String? = null,
    override val isDefault: Boolean,
    override val metadata: List<KxsImageMeta>,
    override val type: KxsImageType,
    override val use: String,
) : ImageElement {
    companion object
}
