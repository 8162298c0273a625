/*
 * Serializable image variant whose density, device class and URL are all required, non-null
 * strings when decoded.
 */
package offers.kxs

import app.image.ImageVariant
import kotlinx.serialization.Serializable

@Serializable
data class KxsImageMeta(
    override val density: String,
    override val deviceClass: String,
    override val url: String,
) : ImageVariant {
    companion object
}
