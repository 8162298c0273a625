/*
 * Serializable row placement that carries a height, a width, an id and its leaf sub placements,
 * which callers read through the MediaGroup members.
 */
package ad.dto

import app.ads5.MediaGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property placements The sub placements of this row.
 */
@Serializable
@SerialName("LayoutRowPlacementDTO")
data class LayoutAdRowPlacement(
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int,
    @SerialName("id")
    val id: String,
    @SerialName("placements")
    private val placements: List<KxsCollectionAdLeafPlacement>
) : MediaGroup {
    /**
     * MediaGroup count holds the height and size holds the width, both in points.
     */
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    /**
     * label is the id string.
     */
    override val label: String get() = id
    /**
     * children returns the private placements list itself.
     */
    override val children: List<KxsCollectionAdLeafPlacement> get() = placements

    /**
     * Printing children shows each leaf placement through its own toString.
     */
    override fun toString(): String =
        "KxsLayoutAdRowPlacement(heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, id=$id, placements=$children)"
}
