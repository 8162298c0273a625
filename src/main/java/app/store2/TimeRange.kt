/*
 * A start and end local time within a day's schedule.
 */
package app.store2

import java.time.LocalTime

interface TimeRange {
    val start: LocalTime
    val end: LocalTime
}
