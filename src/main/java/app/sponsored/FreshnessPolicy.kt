/*
 * Builds checks that tell whether a stored timestamp is still inside a validity window, measured
 * against the clock at each call.
 */
package app.sponsored

import app.offset.Timestamp
import app.util2.Clock
import kotlin.time.Duration.Companion.milliseconds

interface FreshnessPolicy {
    interface FreshnessCheck {
        fun isValid(stored: Timestamp): Boolean
    }

    companion object FreshnessFactory {
        fun createCheck(validIntervalMillis: Long): FreshnessCheck =
            object : FreshnessCheck {
                override fun isValid(stored: Timestamp): Boolean {
                    val now = Clock.DefaultClock.now(true)
                    // The comparison is strict: a timestamp stored exactly 60000 ms ago under a
                    // 60000 ms window is already invalid.
                    return stored + validIntervalMillis.milliseconds > now
                }
            }
    }
}
