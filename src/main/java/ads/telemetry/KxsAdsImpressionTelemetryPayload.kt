/*
 * A serializable impression payload whose only field is written under the name "AdImpressionId".
 */
package ads.telemetry

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.KxsAdsImpressionTelemetryPayload")
data class KxsAdsImpressionTelemetryPayload (
    @SerialName("AdImpressionId")
    val adImpressionId: String
)
