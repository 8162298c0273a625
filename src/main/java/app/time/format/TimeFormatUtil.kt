package app.time.format

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Compares this date with the date of [now] in [timeZone].
 */
fun LocalDate.daysSince(
    now: Instant = Clock.System.now(),
    timeZone: TimeZone = TimeZone.a()
): Int = i30.k_2.a(this, now.toLocalDateTime(timeZone).date)
