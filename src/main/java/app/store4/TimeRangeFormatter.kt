/*
 * Formats a time range with a two-digit hour and AM/PM marker, such as 09AM, by delegating to the
 * three-argument overload.
 */
package app.store4

import android.content.Context
import app.ui4.formatTimeRange
import java.time.LocalTime
import java.time.format.DateTimeFormatter

fun Context.formatTimeRange(startTime: LocalTime, endTime: LocalTime): String {
    val formatter = DateTimeFormatter.ofPattern("hha")
    return formatTimeRange(startTime, endTime, formatter)
}
