package ads.telemetry

import kotlinx.datetime.Instant

/**
 * The telemetry store provides an interface for enqueuing, checking out and
 * deleting events by specific identifier.
 */
interface TelemetryStore {

    /**
     * Checks out a limited collection of telemetries.
     *
     * @param limit maximum number of checked out events delivered.
     * @param eventNameFilter name of eligible event types.
     * @param exclusionIdSet [Set] of identifiers for telemetry events not yet to be re-checked out.
     * @return List of telemetries in [active processing state][TelemetryEvent].
     */
    suspend fun checkoutTelemetries(limit: Long = 5L, eventNameFilter: String, exclusionIdSet: Set<Int>): List<TelemetryEvent>

    suspend fun deleteTelemetries(vararg telemetryId: Int)

    /**
     * The upload loop adds the ids marked here to its exclusion set, which keeps them out of later
     * checkouts in the same run.
     */
    suspend fun markTelemetriesFailed(vararg telemetryId: Int)

    suspend fun deleteExceededRetries(retryCountLimit: Int)

    /**
     * The batch upload helpers pass no limit to checkoutTelemetries, so each batch they fetch
     * holds at most five of these.
     */
    interface TelemetryEvent {
        val id: Int
        val eventName: String
        val sessionId: String
        val placementId: String
        val timestamp: Instant
        val userId: String
        val payload: Map<String, String>
    }

    fun insertTelemetry(
        timestamp: Instant,
        eventName: String,
        sessionId: String,
        placementId: String,
        userId: String,
        payload: Map<String, String>,
    )

    /**
     * Empty on purpose, so that `instance` can be declared as an extension on it.
     */
    companion object
}
