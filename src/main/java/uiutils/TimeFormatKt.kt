package uiutils

import android.content.Context
import java.time.ZonedDateTime
import java.util.Date

/** [time] as the device's time format shows a time of day (as the offers lists' "updated" line gives it). */
fun Context.formatTime(time: ZonedDateTime): String =
    android.text.format.DateFormat.getTimeFormat(this).format(Date.from(time.toInstant()))
