/*
 * Serializable Ad record whose six constructor fields are all required on decode, several of them
 * under short keys such as "aid". The ExtendedAd members are getters over those fields, so they
 * add nothing to the wire form.
 */
package ads.kxs

import ads2.ExtendedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtSuppressedAdData")
data class KtSuppressedAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adImpressionId: String,
    override val type: String,
    val version: String,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int
) : ExtendedAd {
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
}
