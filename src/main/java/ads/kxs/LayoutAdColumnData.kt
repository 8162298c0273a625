/*
 * Describes one layout column, an optional ad reference and a width, and presents it as an AdItem.
 */
package ads.kxs

import ads2.AdItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutAdColumnData")
data class LayoutAdColumnData(
    val adRef: String?,
    @SerialName("width")
    val widthInPoints: Int
) : AdItem {
    /**
     * Both overrides only forward stored fields: adUnitId may be null, and priority is the
     * serialized width.
     */
    override val adUnitId: String? get() = adRef
    override val priority: Int get() = widthInPoints
}
