/*
 * Kotlinx-serializable layout ad column whose JSON keys width and adRef back the AssetRef members
 * size and url.
 */
package ad.dto

import app.ads5.AssetRef
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LayoutAdCol")
data class LayoutAdColumn(
    @SerialName("width")
    val widthInPoints: Int,
    @SerialName("adRef")
    override val url: String?
) : AssetRef {
    /**
     * Width doubles as AssetRef size.
     */
    override val size: Int get() = widthInPoints

    override fun toString(): String = "KxsLayoutAdColumn(widthInPoints=$widthInPoints, adRef=$url)"
}
