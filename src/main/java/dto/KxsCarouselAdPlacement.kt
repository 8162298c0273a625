/*
 * Serializable carousel placement whose size, duration, id and optional ad reference are exposed
 * under TimedItem's generic property names.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.TimedItem

@Serializable
@SerialName("CarouselPlacementDTO")
data class KxsCarouselAdPlacement(
    val adRef: String?,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("displayDurationMs")
    val displayDurationMillis: Long,
    val id: String,
    @SerialName("width")
    val widthInPoints: Int
) : TimedItem {
    override val linkUrl: String? get() = adRef
    /**
     * count returns the height in points.
     */
    override val count: Int get() = heightInPoints
    /**
     * timestamp returns the display duration in milliseconds.
     */
    override val timestamp: Long get() = displayDurationMillis
    override val label: String get() = id
    /**
     * size returns the width in points.
     */
    override val size: Int get() = widthInPoints
}
