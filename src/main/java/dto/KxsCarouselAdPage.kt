/*
 * Serializable carousel page holding a display duration and an image, exposed as an AdSlot.
 */
package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ad.dto.ImageAsset
import app.ads5.AdSlot

@Serializable
@SerialName("CarouselPage")
data class KxsCarouselAdPage(
    @SerialName("durationMs")
    val durationMillis: Long,
    val imageAsset: ImageAsset
) : AdSlot {
    /**
     * Read from the JSON key durationMs.
     */
    override val durationMs: Long get() = durationMillis
    override val payload: ImageAsset get() = imageAsset
}
