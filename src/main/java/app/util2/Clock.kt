package app.util2

import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.offsetAt
import kotlin.time.Duration.Companion.seconds

interface Clock {

    /**
     * Equivalent to: `now(utc)` in epoch milliseconds
     *
     * @param utc when true the time returned will be in UTC. When false, the time will be local to the current timezone reported by the client device
     */
    fun currentTimeMillis(utc: Boolean = false): Long = now(utc).toEpochMilliseconds()

    /**
     * Returns the current time, either in UTC or shifted by the offset of the system's timezone
     */
    fun now(utc: Boolean): Instant {
        val utcTime = kotlinx.datetime.Clock.System.now()
        if (utc) {
            return utcTime
        }

        val offsetTime = TimeZone.currentSystemDefault().offsetAt(utcTime)
        // The non-UTC result is the UTC reading shifted by offsetTime.totalSeconds seconds.
        return utcTime.plus(offsetTime.totalSeconds.seconds)
    }

    /**
     * Uses only the interface defaults; other Clock implementations may override now.
     */
    companion object DefaultClock : Clock
}
