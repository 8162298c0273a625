/*
 * Holds one stored telemetry event, keeping its time as whole epoch seconds and building an
 * Instant from them on each timestamp read.
 */
package ads.telemetry

import kotlinx.datetime.Instant

class TelemetryEventRecord(
    override val id: Int,
    private val epochSeconds: Long,
    override val eventName: String,
    override val sessionId: String,
    override val placementId: String,
    override val userId: String,
    override val payload: Map<String, String>
) : TelemetryStore.TelemetryEvent {
    override val timestamp: Instant
        get() = Instant.fromEpochSeconds(epochSeconds)
}
