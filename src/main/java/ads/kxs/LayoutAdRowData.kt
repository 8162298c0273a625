package ads.kxs

import ads2.AdItem
import ads2.ItemizedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Columns hold AdItem interface values, matched on decode by their serial name.
 */
@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutAdRowData")
data class LayoutAdRowData(
    override val columns: List<AdItem>,
    @SerialName("height")
    override val heightInPoints: Int
) : ItemizedAd
