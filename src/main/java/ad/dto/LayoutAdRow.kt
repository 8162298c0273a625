/*
 * Serializable layout ad row with a height in points plus its columns, which AssetGroup assets
 * returns as is.
 */
package ad.dto

import app.ads5.AssetGroup
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * @property assets The columns of the row
 */
@Serializable
@SerialName("LayoutAdRow")
data class LayoutAdRow(
    @SerialName("heightInPoints")
    val heightInPoints: Int,
    @SerialName("columns")
    private val columns: List<LayoutAdColumn>
) : AssetGroup {
    override val assets: List<LayoutAdColumn> get() = columns
    /**
     * AssetGroup count carries the row height in points, not the number of columns.
     */
    override val count: Int get() = heightInPoints

    override fun toString(): String = "KxsLayoutAdRow(heightInPoints=$heightInPoints, columns=$assets)"
}
