package ads.kxs

import ads2.TimedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input may omit adRef, which then becomes null; every other field must be present, with duration
 * read from "displayDurationMs".
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtCarouselCollectionAdItemData")
data class KtCarouselCollectionAdItemData(
    @SerialName("displayDurationMs")
    override val displayDurationMillis: Long,
    override val adRef: String? = null,
    override val id: String,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int
) : TimedAd
