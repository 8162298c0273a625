package ads.kxs

import ads2.AdGroup
import ads2.TimedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties map to the short wire keys "aid", "aiid", "height" and "width"; renaming properties
 * is safe, but changing these keys breaks existing data.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtCarouselCollectionAdData")
data class KtCarouselCollectionAdData(
    override val placements: List<TimedAd>,
    override val subtitle: String,
    override val title: String,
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
) : AdGroup
