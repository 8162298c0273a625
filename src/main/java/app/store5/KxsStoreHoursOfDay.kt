/*
 * Holds one serializable opening window as open and close LocalTime values, serialized under those
 * property names.
 */
package app.store5

import config.ConfigSlot
import kotlinx.datetime.LocalTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StoreHourWindow")
data class KxsStoreHoursOfDay(
    override val close: LocalTime,
    override val open: LocalTime
) : ConfigSlot
