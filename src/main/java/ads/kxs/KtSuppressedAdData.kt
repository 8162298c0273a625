package ads.kxs

import ads2.ExtendedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial name is the discriminator written on the wire, so renaming the class keeps
 * stored data readable.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtSuppressedAdData")
data class KtSuppressedAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adImpressionId: String,
    override val type: String,
    override val version: String,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int
) : ExtendedAd
