/*
 * Describes one row of placements as a serializable AdSet, passing its stored point dimensions
 * through unchanged as the interface's design height and width.
 */
package ads.kxs

import ads2.AdSet
import ads2.PlacementData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtLayoutRowPlacement")
data class KtLayoutRowPlacement(
    val heightInPoints: Int,
    val widthInPoints: Int,
    override val id: String,
    override val placements: List<PlacementData>
) : AdSet {
    override val designHeight: Int get() = heightInPoints
    override val designWidth: Int get() = widthInPoints
}
