package ad.dto

import app.ads5.AssetGroup
import app.ads5.GroupedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded data identifies this type by its serial name, not its class name. A missing adTelemetry
 * defaults to one built from adId and adInstanceId with an empty list, which relies on those
 * parameters coming first.
 */
@Serializable
@SerialName("LayoutAdDTO")
internal class LayoutAd(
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
    override val rows: List<AssetGroup>,
    override val pixelUrls: List<String> = emptyList(),
) : GroupedAd {
    /**
     * Compares every constructor property, including rows in order.
     */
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
     * Must hash exactly the fields equals compares, so equal ads share a hash code.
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
