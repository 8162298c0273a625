package app.ads

import ads.OfferParameters
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A received-ads telemetry event, as the uploader sends it: the same wire form as the other ads
 * telemetry events, with the ad count and impression ids as payload.
 */
@Serializable
data class AdsReceivedTelemetryEvent(
    @SerialName("TenantId") val tenantId: String,
    @SerialName("Timestamp") val timeStamp: String,
    @SerialName("EventName") val eventName: String,
    @SerialName("SwiftlyUserId") val userId: String,
    @SerialName("SwiftlyAppInstallId") val installId: String,
    @SerialName("Payload") val payload: OfferParameters,
)
