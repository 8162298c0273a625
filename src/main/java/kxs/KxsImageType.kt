/*
 * Carries a kotlinx-serializable image type: name, description, and integer width and height.
 */
package kxs

import app.image.ImageType
import kotlinx.serialization.Serializable

@Serializable
data class KxsImageType(
    override val description: String,
    override val height: Int,
    override val name: String,
    override val width: Int,
) : ImageType
