/*
 * A serializable click event that uploadClicks posts as JSON. Its fields use PascalCase serial
 * names and it has a nested payload. The class-level SerialName sets its serial type name.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.ads.data.KxsAdsImpressionTelemetryEvent")
data class KxsAdsImpressionTelemetryEvent(
    @SerialName("TenantId") val tenantId: String,
    @SerialName("Timestamp") val timeStamp: String,
    @SerialName("EventName") val eventName: String,
    @SerialName("SwiftlyUserId") val userId: String,
    @SerialName("SwiftlyAppInstallId") val installId: String,
    @SerialName("Payload") val payload: KxsAdsImpressionTelemetryPayload,
)
