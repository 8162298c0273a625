/*
 * Holds one carousel ad as a kotlinx-serializable record and serves it through AdCampaign, with
 * the carousel pages exposed as its slots in their decoded order.
 */
package ads.kxs

import ads2.AdCampaign
import ads2.AdSlot
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each AdSlot page is contextual, so its serializer must be registered before decoding. A missing
 * isRounded key decodes as false, and the JSON uses the keys aid, aiid, height and width.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtImageCarouselAdData")
data class KtImageCarouselAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adImpressionId: String, // ad impression ID
    override val type: String,
    val version: String, // ad version
    val carouselPages: List<@Contextual AdSlot>,
    val isRounded: Boolean = false,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int
) : AdCampaign {
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val slots: List<AdSlot> get() = carouselPages
    override val isActive: Boolean get() = isRounded
}
