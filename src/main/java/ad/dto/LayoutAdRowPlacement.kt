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
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int,
    @SerialName("id")
    override val id: String,
    @SerialName("placements")
    private val placements: List<CollectionAdLeafPlacement>
) : MediaGroup {
    /**
     * The list serializes as "placements" because the backing property stays private; children
     * returns it unchanged.
     */
    override val children: List<CollectionAdLeafPlacement> get() = placements

    /**
     * Labels use property names, not the JSON keys "height" and "width".
     */
    override fun toString(): String =
        "KxsLayoutAdRowPlacement(heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, id=$id, placements=$children)"
}
