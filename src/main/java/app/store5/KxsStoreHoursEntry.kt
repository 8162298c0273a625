/*
 * Deserializes one day's store hours as a day number plus a list of time windows. The raw number
 * stays private, and day is computed from it on every read rather than stored.
 */
package app.store5

import config.ConfigSchedule
import kotlinx.datetime.DayOfWeek
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("StoreHoursDaily")
data class KxsStoreHoursEntry(
    @SerialName("day")
    private val intDayOfWeek: Int,
    @SerialName("hours")
    override val hoursInDay: List<KxsStoreHoursOfDay>
) : ConfigSchedule {
    override val day: DayOfWeek
        // Both 0 and 7 stand for Sunday; other values are ISO day numbers
        get() = when (intDayOfWeek) {
            // Example: 0 or 7 gives SUNDAY, while 3 goes to DayOfWeek(3), which is WEDNESDAY.
            7, 0 -> DayOfWeek.SUNDAY
            else -> DayOfWeek(intDayOfWeek)

        }
}
