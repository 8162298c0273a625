package ad.dto

import app.ads5.AdItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name DefaultLeafPlacementDTO identifies this type in polymorphic input; adRef may be
 * null.
 */
@Serializable
@SerialName("DefaultLeafPlacementDTO")
internal data class KxsCollectionAdLeafPlacement(
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int,
    override val id: String,
    override val adRef: String?
) : AdItem
