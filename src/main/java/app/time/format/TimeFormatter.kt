package app.time.format

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Formats dates and instants according to a pattern.
 */
interface TimeFormatter {
    fun formatLocalDate(
        localDate: LocalDate,
        pattern: String
    ): String

    /**
     * The calendar date of an instant depends on timeZone; omitting it uses TimeZone.currentSystemDefault().
     */
    fun formatInstant(
        instant: Instant,
        pattern: String,
        timeZone: TimeZone = TimeZone.currentSystemDefault()
    ): String
}
