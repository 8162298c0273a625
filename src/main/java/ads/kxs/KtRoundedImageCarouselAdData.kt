package ads.kxs

import ads2.AdCampaign
import ads2.AdSlot
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name and the keys aid, aiid, height and width fix the wire format; type,
 * version and carouselPages are keyed by their property names, so renaming those changes it.
 */
@Serializable
@SerialName("com.example.framework.ads.data.kxs.KtRoundedImageCarouselAdData")
data class KtRoundedImageCarouselAdData(
        @SerialName("aid") override val adId: String,
        @SerialName("aiid") override val adImpressionId: String,
        override val type: String,
        override val version: String,
        override val carouselPages: List<AdSlot>,
        @SerialName("height") override val heightInPoints: Int,
        @SerialName("width") override val widthInPoints: Int,
) : AdCampaign {
    // Declared outside the constructor, so it takes no part in equals, hashCode or toString.
    override val isRounded: Boolean = true
}
