/*
 * Carries the data a store search marker displays and derives today's hours and opening flags from
 * it. Today's hours use the supplied day, or else the device calendar, to pick an entry from
 * hours. The flags compare status strings exactly.
 */
package app.store2

import java.time.DayOfWeek
import java.time.LocalTime
import java.util.Calendar

data class StoreSearchMarker constructor(
    val isOpen: Boolean,
    val storeName: String,
    val streetAddressLine1: String,
    val distanceAway: Double?,
    val distanceUnit: String,
    val storeId: String,
    val latLong: LatLng2,
    val isUserStore: Boolean,
    val isUserSelected: Boolean = false,
    val zipCode: String,
    val isHybrid: Boolean = false,
    val storeNumber: Int,
    val currentDayOfWeek: DayOfWeek?,
    val contactNumbers: List<StoreOption>,
    val phoneNumbers: List<PhoneNumber>,
    val hours: List<DaySchedule>,
    val currentStatus: StoreStatus,
    val futureStatus: StoreStatus?,
) {
    /**
     * With no currentDayOfWeek, the Calendar value is shifted: Sunday 1 gives (1+5)%7+1 = 7, and
     * Monday 2 gives 1.
     */
    val todayHours: Pair<LocalTime, LocalTime>?
        get() {
            // Calendar counts from Sunday = 1, DayOfWeek from Monday = 1
            val dayOfWeek = currentDayOfWeek?.value ?: Calendar.getInstance()
                .get(Calendar.DAY_OF_WEEK)
                .let { (it + 5) % 7 + 1 }
            val todaysHours = hours.find {

                it.dayOfWeek.value == dayOfWeek
            }
            // Only the first time range counts; the result is null when today has no schedule or
            // no ranges.
            val todaysDetails = todaysHours?.timeRanges?.firstOrNull()
            return todaysDetails?.let {
                Pair(first = it.start, second = it.end)
            }
        }

    val isOpeningSoon: Boolean
        get() = currentStatus.status != "OPEN" && futureStatus?.status == "OPEN"

    val isPermanentlyClosed: Boolean
        get() = futureStatus?.status == "CLOSED_PERMANENTLY"
}
