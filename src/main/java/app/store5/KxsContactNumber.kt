package app.store5

import config.ConfigLabel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A store's contact number as StoreDetailsFragment selects it (displayName, imageId, intention,
 * value), under ConfigLabel's names.
 */
@Serializable
@SerialName("StoreContact")
data class KxsContactNumber(
    @SerialName("intention") override val language: String?,
    @SerialName("imageId") override val key: String?,
    @SerialName("displayName") override val text: String,
    override val value: String,
) : ConfigLabel
