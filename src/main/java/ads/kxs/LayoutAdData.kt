/*
 * Describes a whole layout ad, an identified grid of rows with a design size, and presents it as
 * an AdBundle. Stored fields use short or different serial keys, and the AdBundle properties only
 * forward them.
 */
package ads.kxs

import ads2.AdBundle
import ads2.ItemizedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutAdData")
data class LayoutAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adImpressionId: String,
    override val type: String,
    val version: String,
    val rows: List<ItemizedAd>,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int
) : AdBundle {
    /**
     * slotName comes from the impression id ("aiid"), not the ad id ("aid").
     */
    override val slotName: String get() = adImpressionId
    override val source: String get() = version
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
    override val items: List<ItemizedAd> get() = rows
}
