/*
 * Serializable ImageType whose description, name, width and height must all be present when
 * decoded, since none has a default.
 */
package offers.kxs

import app.image.ImageType
import kotlinx.serialization.Serializable

@Serializable
data class KxsImageType(
    override val description: String,
    override val height: Int,
    override val name: String,
    override val width: Int,
) : ImageType {
    companion object
}
