/*
 * Holds a serializable layout ad record whose short wire names (aid, aiid, pid, height, width) map
 * onto descriptive fields, and GroupedAd reads it through its own property names. When telemetry
 * is missing from input, it defaults to a KxsAdTelemetry built from adId, adInstanceId and an
 * empty list, and pixelUrls defaults to empty. Equality, hashing and toString all cover the same
 * nine constructor fields, so two decoded copies of one payload compare equal.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.AssetGroup
import app.ads5.GroupedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("LayoutAdDTO")
internal class LayoutAd(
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
    val rows: List<AssetGroup>,
    val pixelUrls: List<String> = emptyList(),
) : GroupedAd {
    /**
     * These overrides only forward to fields under other names, for example count returns
     * heightInPoints and size returns widthInPoints.
     */
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls
    /**
     * Returns the rows list itself, so callers see the same AssetGroup list that equals and
     * hashCode use.
     */
    override val assetGroups: List<AssetGroup> get() = rows

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayoutAd) return false

        if (adId != other.adId) return false
        if (adInstanceId != other.adInstanceId) return false
        if (adTelemetry != other.adTelemetry) return false
        if (placementId != other.placementId) return false
        if (version != other.version) return false
        if (heightInPoints != other.heightInPoints) return false
        if (widthInPoints != other.widthInPoints) return false
        if (rows != other.rows) return false
        if (pixelUrls != other.pixelUrls) return false

        return true
    }

    /**
     * Combines the nine fields in declaration order with multiplier 31, matching the set compared
     * in equals. The Int dimensions enter as their raw values.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + adInstanceId.hashCode()
        result = 31 * result + adTelemetry.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        result = 31 * result + rows.hashCode()
        result = 31 * result + pixelUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsLayoutAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, rows=$rows, pixelUrls=$pixelUrls)"
    }

    companion object
}
