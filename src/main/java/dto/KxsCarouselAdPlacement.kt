package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.TimedItem

/**
 * Keys are "width", "height" and "displayDurationMs". adRef has no default, so the JSON must
 * include it, even as null.
 */
@Serializable
@SerialName("CarouselPlacementDTO")
data class KxsCarouselAdPlacement(
    override val adRef: String?,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("displayDurationMs")
    override val displayDurationMillis: Long,
    override val id: String,
    @SerialName("width")
    override val widthInPoints: Int
) : TimedItem
