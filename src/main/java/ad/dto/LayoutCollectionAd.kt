package ad.dto

import app.ads5.GroupContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When "adTelemetry" is absent, its default is built from adId and adInstanceId with an empty
 * list, so it must stay declared after them. A missing "pixelUrls" decodes as an empty list.
 */
@Serializable
@SerialName("LayoutCollectionDTO")
data class LayoutCollectionAd(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    override val adInstanceId: String,
    @SerialName("adTelemetry")
    override val adTelemetry: AdTelemetry = AdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid")
    override val placementId: String,
    @SerialName("version")
    override val version: String,
    @SerialName("height")
    override val heightInPoints: Int,
    @SerialName("width")
    override val widthInPoints: Int,
    @SerialName("placements")
    override val placements: List<LayoutAdRowPlacement>,
    @SerialName("title")
    override val title: String,
    @SerialName("subtitle")
    override val subtitle: String,
    @SerialName("pixelUrls")
    override val pixelUrls: List<String> = emptyList()
) : GroupContainer {
    /**
     * Prints property names rather than JSON keys such as "aid" or "pid".
     */
    override fun toString(): String =
        "KxsLayoutCollectionAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=" +
            "$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, placements=" +
            "$placements, title=$title, subtitle=$subtitle, pixelUrls=$pixelUrls)"
}
