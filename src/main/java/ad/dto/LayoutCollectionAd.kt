/*
 * Top-level collection ad decoded by kotlinx serialization, with ids, a version, a size in points,
 * rows of placements, texts and pixel URLs; GroupContainer reads all of it through getters that
 * rename these fields.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.GroupContainer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LayoutCollectionDTO")
data class LayoutCollectionAd(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    val adInstanceId: String,
    @SerialName("adTelemetry")
    val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid")
    val placementId: String,
    @SerialName("version")
    val version: String,
    @SerialName("height")
    val heightInPoints: Int,
    @SerialName("width")
    val widthInPoints: Int,
    @SerialName("placements")
    val placements: List<LayoutAdRowPlacement>,
    @SerialName("title")
    override val title: String,
    @SerialName("subtitle")
    val subtitle: String,
    @SerialName("pixelUrls")
    val pixelUrls: List<String> = emptyList()
) : GroupContainer {
    /**
     * clickUrl returns the aiid instance id.
     */
    override val clickUrl: String get() = adInstanceId
    /**
     * When the JSON has no adTelemetry key, the default is built from adId and adInstanceId with
     * an empty list.
     */
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    /**
     * kind returns the pid placement id.
     */
    override val kind: String get() = placementId
    /**
     * headline returns the version string.
     */
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    /**
     * tags holds pixelUrls, which is empty if the key is absent.
     */
    override val tags: List<String> get() = pixelUrls
    override val items: List<LayoutAdRowPlacement> get() = placements
    override val description: String get() = subtitle

    override fun toString(): String =
        "KxsLayoutCollectionAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=" +
            "$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, placements=" +
            "$placements, title=$title, subtitle=$subtitle, pixelUrls=$pixelUrls)"
}
