/*
 * Holds a carousel collection ad decoded by kotlinx.serialization, mapping short JSON keys onto
 * properties and exposing them through RotatingItems by forwarding each interface member to a
 * stored field. Missing adTelemetry defaults to one built from the ad and instance ids with an
 * empty list. The rotation mode is computed once from the style string and is not serialized.
 */
package ad.dto

import dto.KxsCarouselAdPlacement
import dto.KxsAdTelemetry
import app.ads5.RotatingItems
import app.ads5.RotationMode
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("CarouselCollectionDTO")
internal data class KxsCarouselCollectionAd(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adInstanceId: String,
    val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid")
    val placementId: String,
    val version: String,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int,
    @SerialName("randomizationStyle")
    private val randomizationStyleStr: String,
    val placements: List<KxsCarouselAdPlacement>,
    override val title: String,
    val subtitle: String,
    val pixelUrls: List<String> = emptyList()
) : RotatingItems {
    /**
     * Interface names differ from the stored fields, so clickUrl returns the instance id and count
     * returns the height in points.
     */
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls
    override val items: List<KxsCarouselAdPlacement> get() = placements
    override val description: String get() = subtitle

    // Style names that match no known mode fall back to FIXED.
    @Transient
    override val rotationMode = RotationMode.values().find { it.name == randomizationStyleStr }
        ?: RotationMode.FIXED
}
