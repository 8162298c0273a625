package ads.kxs

import ads2.AdCreative
import ads2.LoadableAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class serial name and the keys aid, aiid, height and width form the wire format: renaming
 * the Kotlin properties is safe, but changing these strings breaks existing payloads.
 */
@Serializable
@SerialName("com.example.framework.ads.data.kxs.KtRoundedImageAdData")
data class KtRoundedImageAdData(
        @SerialName("aid") override val adId: String,
        @SerialName("aiid") override val adImpressionId: String,
        override val type: String,
        override val version: String,
        override val image: AdCreative,
        @SerialName("height") override val heightInPoints: Int,
        @SerialName("width") override val widthInPoints: Int,
) : LoadableAd {
    // Declared outside the constructor, so it takes no part in equals, hashCode or toString.
    override val isRounded: Boolean = true
}
