package app.datetime

import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.datetime.Instant
import kotlinx.datetime.toJavaInstant

/**
 * The instant as a date and time on this device's clock (its default time zone).
 */
fun convertToLocalDateTime(instant: Instant): LocalDateTime =
    LocalDateTime.ofInstant(instant.toJavaInstant(), ZoneId.systemDefault())
