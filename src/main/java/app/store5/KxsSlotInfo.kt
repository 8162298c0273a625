package app.store5

import config.ConfigSettings
import config.ConfigValue
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One store of a nearby search as the nearby selection asks it: its distances from the searched
 * point and from the shopper, their unit, whether the shopper is in it, and the store.
 */
@Serializable
data class KxsSlotInfo(
    @SerialName("currentLocationDistance") override val number: Double?,
    @SerialName("distanceUnit") override val text: String,
    @SerialName("isInStore") override val flag: Boolean?,
    @SerialName("searchDistance") override val amount: Double?,
    @SerialName("store") override val reference: ConfigSettings,
) : ConfigValue
