package ads.kxs

import ads2.AdCreative
import ads2.LoadableAd
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name and the keys "aid", "aiid", "height" and "width" fix the encoded form, so
 * renaming them breaks decoding of existing data; a missing isRounded decodes as false.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtImageAdData")
data class KtImageAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adImpressionId: String, // ad impression ID
    override val type: String,
    override val version: String, // ad version
    override val image: @Contextual AdCreative,
    override val isRounded: Boolean = false,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int
) : LoadableAd
