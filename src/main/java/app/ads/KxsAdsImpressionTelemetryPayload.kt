/*
 * Serializable wrapper carrying one ad impression ID, written under the key AdImpressionId with a
 * fixed serial name.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.framework.ads.data.KxsAdsImpressionTelemetryPayload")
data class KxsAdsImpressionTelemetryPayload(
    @SerialName("AdImpressionId")
    private val adImpressionId: String
)
