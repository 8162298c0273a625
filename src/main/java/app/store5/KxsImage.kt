package app.store5

import config.ConfigRange
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A store image as the images selection asks it.
 */
@Serializable
@SerialName("StoreDetailImage")
data class KxsImage(
    override val imageId: String,
    override val purpose: String?,
    override val storeId: String?,
    override val url: String,
) : ConfigRange
