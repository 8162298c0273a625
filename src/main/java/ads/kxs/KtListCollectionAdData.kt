/*
 * Serializable AdSection whose short wire keys aid, aiid, height and width map onto readable
 * property names, while every interface member is a plain getter over those stored fields.
 */
package ads.kxs

import ads2.AdSection
import ads2.AdVariant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtListCollectionAdData")
data class KtListCollectionAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adImpressionId: String,
    override val type: String,
    val version: String,
    val placements: List<AdVariant>,
    val subtitle: String,
    override val title: String,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int,
) : AdSection {
    /**
     * Slot name, source and group id reuse the impression id, version and subtitle, so encoded
     * data must carry those under their own keys.
     */
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val variants: List<AdVariant> get() = placements
    override val groupId: String get() = subtitle
}
