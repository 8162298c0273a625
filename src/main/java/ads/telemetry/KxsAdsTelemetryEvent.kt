/*
 * A serializable ads telemetry event. Each property is written under a capitalized wire name, so
 * userId becomes "SwiftlyUserId" and timeStamp becomes "Timestamp".
 */
package ads.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.KxsAdsTelemetryEvent")
data class KxsAdsTelemetryEvent (
    @SerialName("TenantId")
    val tenantId: String,
    @SerialName("Timestamp")
    val timeStamp: String,
    @SerialName("EventName")
    val eventName: String,
    @SerialName("SwiftlyUserId")
    val userId: String,
    @SerialName("SwiftlyAppInstallId")
    val installId: String,
    @SerialName("Payload")
    val payload: KxsAdsImpressionTelemetryPayload
)
