/*
 * Serializable payload holding an ads count and the list of impression IDs.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The count is not checked against the list's size.
 */
@Serializable
@SerialName("com.caltano.platform.framework.ads.data.KxsAdsReceivedTelemetryPayload")
data class KxsAdsReceivedTelemetryPayload(
    @SerialName("AdsCount")
    private val adsCount: Int,
    @SerialName("AdImpressionId")
    private val adImpressionIds: List<String>
)
