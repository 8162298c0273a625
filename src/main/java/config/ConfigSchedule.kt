/*
 * Links one weekday to its list of open and close time slots.
 */
package config

import java.time.DayOfWeek

interface ConfigSchedule {
    val day: DayOfWeek
    val hoursInDay: List<ConfigSlot>
}
