package ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Payload of a received-ads event: how many ads came and their impression ids.
 */
@Serializable
data class OfferParameters(
    @SerialName("AdsCount") val adsCount: Int,
    @SerialName("AdImpressionId") val instanceIds: List<String>,
)
