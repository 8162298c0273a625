/*
 * Serializable AdGroup for a carousel that maps the short serial keys aid, aiid, height and width
 * onto longer property names, then exposes them under the interface's names.
 */
package ads.kxs

import ads2.AdGroup
import ads2.TimedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtCarouselCollectionAdData")
data class KtCarouselCollectionAdData(
    override val placements: List<TimedAd>,
    val subtitle: String,
    override val title: String,
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adImpressionId: String,
    override val type: String,
    val version: String,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int
) : AdGroup {
    /**
     * The interface names don't match the fields: slotName comes from the impression id, source
     * from version and groupId from subtitle.
     */
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val groupId: String get() = subtitle
}
