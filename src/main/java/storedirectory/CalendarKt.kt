/*
 * Maps a Calendar's DAY_OF_WEEK field onto java.time.DayOfWeek case by case, because Calendar
 * numbers SUNDAY as 1 while DayOfWeek numbers MONDAY as 1; any value outside the seven constants
 * throws IllegalStateException.
 */
package storedirectory

import java.time.DayOfWeek
import java.util.Calendar

public fun Calendar.toDayOfWeek(): DayOfWeek =
    when (get(Calendar.DAY_OF_WEEK)) {
        Calendar.SUNDAY -> DayOfWeek.SUNDAY
        Calendar.MONDAY -> DayOfWeek.MONDAY
        Calendar.TUESDAY -> DayOfWeek.TUESDAY
        Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
        Calendar.THURSDAY -> DayOfWeek.THURSDAY
        Calendar.FRIDAY -> DayOfWeek.FRIDAY
        Calendar.SATURDAY -> DayOfWeek.SATURDAY
        else -> throw IllegalStateException("Unknown calendar day of week: ${get(Calendar.DAY_OF_WEEK)}")
    }
