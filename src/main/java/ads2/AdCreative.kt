package ads2

import app.image.HasImageVariants
import app.image.ImageVariant

/**
 * Exposes its image variants through HasImageVariants.variants.
 */
interface AdCreative : HasImageVariants {
    val id: String
    val imageUrl: String
    val labels: AdLabels
    val priority: Int
    override val variants: List<ImageVariant>
}
