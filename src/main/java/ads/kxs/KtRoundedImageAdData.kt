/*
 * Serializable data class that reads and writes a rounded image ad under short keys such as aid
 * and aiid, and exposes its own fields under LoadableAd's property names.
 */
package ads.kxs

import ads2.AdCreative
import ads2.LoadableAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.framework.ads.data.kxs.KtRoundedImageAdData")
data class KtRoundedImageAdData(
        @SerialName("aid") override val adId: String,
        @SerialName("aiid") val adImpressionId: String,
        override val type: String,
        val version: String,
        val image: AdCreative,
        @SerialName("height") val heightInPoints: Int,
        @SerialName("width") val widthInPoints: Int,
) : LoadableAd {
    /**
     * The slot name is the impression id, not adId.
     */
    override val slotName: String get() = adImpressionId
    /**
     * source comes from version.
     */
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val creative: AdCreative get() = image
    /**
     * isLoaded reads isRounded, which is initialised to true.
     */
    override val isLoaded: Boolean get() = isRounded
    // Declared outside the constructor, so it takes no part in equals, hashCode or toString.
    val isRounded: Boolean = true
}
