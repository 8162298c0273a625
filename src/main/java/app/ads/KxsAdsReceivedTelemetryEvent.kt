/*
 * Serializable ads-received telemetry event: tenant, timestamp, event name, user and install IDs
 * as strings, plus a nested KxsAdsReceivedTelemetryPayload, each under a PascalCase key.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Timestamp is kept as a plain String and is not parsed.
 */
@Serializable
@SerialName("com.caltano.platform.framework.ads.data.KxsAdsReceivedTelemetryEvent")
data class KxsAdsReceivedTelemetryEvent(
    @SerialName("TenantId")
    private val tenantId: String,
    @SerialName("Timestamp")
    private val timeStamp: String,
    @SerialName("EventName")
    private val eventName: String,
    @SerialName("SwiftlyUserId")
    private val userId: String,
    @SerialName("SwiftlyAppInstallId")
    private val installId: String,
    @SerialName("Payload")
    private val payload: KxsAdsReceivedTelemetryPayload
)
