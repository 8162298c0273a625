package app.util

import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt

interface Clock {
    /**
     * With utc false the result is shifted local wall-clock millis, not true epoch millis.
     */
    fun currentTimeMillis(utc: Boolean = false): Long = ticks(utc).toEpochMilliseconds()

    /** The current instant in UTC, as the analytics events stamp it. */
    fun now(): Instant = ticks(true)

    fun ticks(utc: Boolean): Instant {
        val now = kotlinx.datetime.Clock.System.now()

        if (utc) return now  // Return UTC time directly

        // Shift the instant by the system zone's offset at that instant
        val offset = TimeZone.currentSystemDefault().offsetAt(now)

        // At UTC+2 this gives an Instant 7200 seconds after the real one. The offset used is the
        // one in effect at now.
        return now + offset.totalSeconds.seconds
    }

    /**
     * The companion is itself a Clock, so Clock.currentTimeMillis() works with the default
     * methods.
     */
    companion object DefaultClock : Clock
}
