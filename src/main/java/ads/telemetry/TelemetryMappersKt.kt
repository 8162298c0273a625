package ads.telemetry

import analytics.AnalyticsClient
import analytics.Logger
import vx.c_2
import yx.v0_2

/**
 * Converts a pending [TelemetryStore.TelemetryEvent] to [KxsAdsTelemetryEvent].
 * Returns null if the impression instance id is missing from the payload.
 */
fun TelemetryStore.TelemetryEvent.toKxsAdsTelemetryEvent(): KxsAdsTelemetryEvent? {
    // A missing impression id drops the event and logs its name; callers must handle null instead
    // of sending an impression without an id.
    val metricId = payload[AnalyticsClient.impressionInstanceIdKey] ?: run {
        Logger.log("null ${AnalyticsClient.impressionInstanceIdKey}", properties = mapOf("context" to "converting pending telemetry to KxsAdsTelemetryEvent", "eventName" to eventName))
        return null
    }
    // placementId fills the user id field and sessionId fills the install id field.
    return KxsAdsTelemetryEvent(
        tenantId = tenantId,
        timeStamp = timestamp.x().toString(),
        eventName = eventName,
        userId = placementId,
        installId = sessionId,
        payload = KxsAdsImpressionTelemetryPayload(adImpressionId = metricId)
    )
}

/**
 * Converts a response to [KxsAdsTelemetryResponse].
 * Maps the expected status to 0, any other status to 1.
 */
fun c_2.toKxsAdsTelemetryResponse(): KxsAdsTelemetryResponse = KxsAdsTelemetryResponse(
    status = if (i() != v0_2.c.u()) 1 else 0
)
