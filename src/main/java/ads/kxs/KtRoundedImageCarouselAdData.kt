/*
 * Serializable data class for a rounded image carousel ad: it maps short keys such as aid, aiid,
 * height and width onto its fields, and presents them as an AdCampaign, with the carousel pages
 * serving as the campaign's slots.
 */
package ads.kxs

import ads2.AdCampaign
import ads2.AdSlot
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.framework.ads.data.kxs.KtRoundedImageCarouselAdData")
data class KtRoundedImageCarouselAdData(
        @SerialName("aid") override val adId: String,
        @SerialName("aiid") val adImpressionId: String,
        override val type: String,
        val version: String,
        val carouselPages: List<AdSlot>,
        @SerialName("height") val heightInPoints: Int,
        @SerialName("width") val widthInPoints: Int,
) : AdCampaign {
    /**
     * As in the single image ad, the slot name is the impression id, not adId.
     */
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    /**
     * The slots are the carouselPages list itself, in its stored order.
     */
    override val slots: List<AdSlot> get() = carouselPages
    /**
     * isActive reads isRounded, which is initialised to true.
     */
    override val isActive: Boolean get() = isRounded
    // Declared outside the constructor, so it takes no part in equals, hashCode or toString.
    val isRounded: Boolean = true
}
