/*
 * Describes one row of a layout ad, its columns plus a height, and presents it as an ItemizedAd.
 */
package ads.kxs

import ads2.AdItem
import ads2.ItemizedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutAdRowData")
data class LayoutAdRowData(
    val columns: List<AdItem>,
    @SerialName("height")
    val heightInPoints: Int
) : ItemizedAd {
    override val items: List<AdItem> get() = columns
    override val designWidth: Int get() = heightInPoints
}
