package ads.kxs

import ads2.AdCampaign
import ads2.AdSlot
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtImageCarouselAdData")
data class KtImageCarouselAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adImpressionId: String, // ad impression ID
    override val type: String,
    override val version: String, // ad version
    override val carouselPages: List<@Contextual AdSlot>,
    override val isRounded: Boolean = false,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int
) : AdCampaign
