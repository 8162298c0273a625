/*
 * Holds a decoded ad that carries no media, and exposes it as a NativeAd by returning constructor
 * fields from each interface property. kotlinx.serialization reads fields under short keys such as
 * aid, aiid and pid, and uses the defaults for adTelemetry and pixelUrls when input omits them.
 * equals, hashCode and toString are written by hand over the same eight fields, so a new field
 * must be added to all three.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.NativeAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * EmptyAdDTO is the name recorded for this class when it is encoded polymorphically.
 */
@Serializable
@SerialName("EmptyAdDTO")
internal class EmptyAd(
    @SerialName("aid") override val adId: String,
    @SerialName("aiid") val adInstanceId: String,
    val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid") val placementId: String,
    val version: String,
    @SerialName("height") val heightInPoints: Int,
    @SerialName("width") val widthInPoints: Int,
    val pixelUrls: List<String> = emptyList()
) : NativeAd {
    /**
     * Each override returns a field unchanged, with no conversion.
     */
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyAd) return false
        if (adId != other.adId) return false
        if (adInstanceId != other.adInstanceId) return false
        if (adTelemetry != other.adTelemetry) return false
        if (placementId != other.placementId) return false
        if (version != other.version) return false
        if (heightInPoints != other.heightInPoints) return false
        if (widthInPoints != other.widthInPoints) return false
        if (pixelUrls != other.pixelUrls) return false
        return true
    }

    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + adInstanceId.hashCode()
        result = 31 * result + adTelemetry.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + version.hashCode()
        // Int fields are added directly, and Int overflow wraps silently; for example, a result of
        // 2 and a height of 10 give 31 * 2 + 10 = 72.
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        result = 31 * result + pixelUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsEmptyAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, pixelUrls=$pixelUrls)"
    }
}
