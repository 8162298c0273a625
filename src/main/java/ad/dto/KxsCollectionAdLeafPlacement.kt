/*
 * Describes one serializable leaf placement of a collection ad and exposes it as an AdItem by
 * forwarding each member to a field, with linkUrl null when adRef is null.
 */
package ad.dto

import app.ads5.AdItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("DefaultLeafPlacementDTO")
data class KxsCollectionAdLeafPlacement(
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int,
    val id: String,
    val adRef: String?
) : AdItem {
    override val label: String get() = id
    override val linkUrl: String? get() = adRef
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
}
