package ad.dto

import app.ads5.RotatingItems
import app.ads5.RotationMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Serial name CarouselCollectionDTO identifies this type in polymorphic input. Missing telemetry
 * is built from adId and adInstanceId with an empty list, and rotationMode is derived from
 * randomizationStyleStr at construction and never serialized.
 */
@Serializable
@SerialName("CarouselCollectionDTO")
internal data class KxsCarouselCollectionAd(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adInstanceId: String,
    override val adTelemetry: AdTelemetry = AdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid")
    override val placementId: String,
    override val version: String,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int,
    @SerialName("randomizationStyle")
    private val randomizationStyleStr: String,
    override val placements: List<CarouselPlacement>,
    override val title: String,
    override val subtitle: String,
    override val pixelUrls: List<String> = emptyList()
) : RotatingItems {
    // Style names that match no known mode fall back to FIXED.
    @Transient
    override val rotationMode = RotationMode.values().find { it.name == randomizationStyleStr }
        ?: RotationMode.FIXED
}
