package app.util2

import app.offset.a_2
import app.offset.h_2
import app.offset.n_2
import app.offset.o_2
import kotlin.time.Duration.Companion.seconds

interface Clock {

    /**
     * Equivalent to: `now(utc)` in epoch milliseconds
     *
     * @param utc when true the time returned will be in UTC. When false, the time will be local to the current timezone reported by the client device
     */
    fun currentTimeMillis(utc: Boolean = false): Long = now(utc).D()

    /**
     * Returns the current time, either in UTC or shifted by the offset of the system's timezone
     */
    fun now(utc: Boolean): h_2 {
        val utcTime = a_2.a.a()
        if (utc) {
            return utcTime
        }

        val offsetTime = o_2.a(n_2.Companion.a(), utcTime)
        // The non-UTC result is the UTC reading shifted by offsetTime.a() seconds.
        return utcTime.C(offsetTime.a().seconds)
    }

    /**
     * Uses only the interface defaults; other Clock implementations may override now.
     */
    companion object DefaultClock : Clock
}
