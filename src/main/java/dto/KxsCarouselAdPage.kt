package dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.ads5.AdSlot

/**
 * Duration is read from "durationMs" in milliseconds, and "CarouselPage" names the type when
 * encoded polymorphically.
 */
@Serializable
@SerialName("CarouselPage")
data class KxsCarouselAdPage(
    @SerialName("durationMs")
    override val durationMillis: Long,
    override val imageAsset: ImageAsset
) : AdSlot
