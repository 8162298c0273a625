/*
 * Derives LocalDateTime start and end values from a record's date strings; a null at any step
 * gives null.
 */
package app.model

import app.datetime.convertToLocalDateTime
import app.util2.parseDateTime
import java.time.LocalDateTime

val DatedRecord.startDateTime: LocalDateTime?
    get() = startDate?.parseDateTime()?.let { convertToLocalDateTime(it) }


val DatedRecord.endDateTime: LocalDateTime?
    get() = endDate?.parseDateTime()?.let { convertToLocalDateTime(it) }
