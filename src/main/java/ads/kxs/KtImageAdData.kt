/*
 * Holds one image ad as a kotlinx-serializable record and serves it through LoadableAd, whose
 * properties here only forward to stored fields, so they always match the constructor values.
 */
package ads.kxs

import ads2.AdCreative
import ads2.LoadableAd
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding needs a contextual AdCreative serializer registered in the serializers module, and a
 * missing isRounded key decodes as false.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtImageAdData")
data class KtImageAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adImpressionId: String, // ad impression ID
    override val type: String,
    val version: String, // ad version
    val image: @Contextual AdCreative,
    val isRounded: Boolean = false,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int
) : LoadableAd {
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val creative: AdCreative get() = image
    override val isLoaded: Boolean get() = isRounded
}
