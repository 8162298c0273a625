package app.store2

import java.time.DayOfWeek

/**
 * Specifies what time ranges during a particular day of the week a store is open.
 */
interface DaySchedule {
    /**
     * A day may hold several ranges, and they are not required to be sorted.
     */
    val dayOfWeek: DayOfWeek
    val timeRanges: List<TimeRange>
}
