package app.util2

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

/**
 * @return the component of this instance that represents the timezone offset of a date, or null if no date or offset could be found
 */
fun String.extractOffset(): String? {
    // A '+' or '-' before the 'T', such as a date separator, is never taken as an offset; e.g. a
    // time part "T10:00+05" yields "+05:00".
    if (isEmpty()) return null

    // First, find the 'T' which indicates the beginning of the time component
    val timeIndex = indexOf('T', ignoreCase = true).takeIf { it != -1 } ?: return null

    // Find the last sign, which may start a timezone offset
    val zoneIndex = indexOfLast { it == '+' || it == '-' }

    // If no sign follows the time component, only a trailing 'Z' can denote the offset
    if (zoneIndex < timeIndex) return if (last() == 'Z') "Z" else null

    // Offsets without a minute part get ":00" appended
    return substring(zoneIndex).let { offset ->
        if (offset.contains(':')) offset else "$offset:00"
    }
}

/**
 * Parses this date-time string and resolves it in the timezone given by its offset
 *
 * When an offset is not supplied the date time is ASSUMED TO BE UTC, no adjustment to your timezone will be performed
 *
 * @return null on a failure to parse this instance
 */
fun String.parseDateTime(): Instant? {
    val dateTime = try {
        LocalDateTime.parse(removeSuffix(extractOffset().orEmpty()))
    } catch (e: Exception) {
        // Any parse exception maps to null, so callers cannot tell a malformed string from other
        // failures.
        return null
    }

    // The offset comes from the raw string, not from the parsed value.
    val offset = extractOffset()

    return if (offset == null) {
        dateTime.toInstant(TimeZone.UTC)
    } else {
        dateTime.toInstant(TimeZone.of(offset))
    }
}
