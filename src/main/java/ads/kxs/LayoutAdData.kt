package ads.kxs

import ads2.AdBundle
import ads2.ItemizedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Wire keys are aid, aiid, width and height; rows are interface-typed, so they decode
 * polymorphically by each row's serial name.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutAdData")
data class LayoutAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adImpressionId: String,
    override val type: String,
    override val version: String,
    override val rows: List<ItemizedAd>,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int
) : AdBundle
