package ad.dto

import app.ads5.VideoAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded under the serial name "ImageAdDTO". Missing telemetry and pixelUrls fall back to
 * defaults, with telemetry built from adId and adInstanceId.
 */
@Serializable
@SerialName("ImageAdDTO")
internal class FullBleedImageAd(
    @SerialName("aid") override val adId: String,
    @SerialName("aiid") override val adInstanceId: String,
    override val adTelemetry: AdTelemetry = AdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid") override val placementId: String,
    override val version: String,
    @SerialName("height") override val heightInPoints: Int,
    @SerialName("width") override val widthInPoints: Int,
    override val image: ImageAsset,
    override val pixelUrls: List<String> = emptyList()
) : VideoAd {

    /**
     * Left out of equals, hashCode and toString, so ads differing only in this flag compare equal
     * and print alike. The private setter means only this class can change it.
     */
    override var isRounded: Boolean = false
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullBleedImageAd) return false
        if (adId != other.adId) return false
        if (adInstanceId != other.adInstanceId) return false
        if (adTelemetry != other.adTelemetry) return false
        if (placementId != other.placementId) return false
        if (version != other.version) return false
        if (heightInPoints != other.heightInPoints) return false
        if (widthInPoints != other.widthInPoints) return false
        if (image != other.image) return false
        if (pixelUrls != other.pixelUrls) return false
        return true
    }

    /**
     * Mixes exactly the fields equals checks, including image, so equal ads always hash alike.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + adInstanceId.hashCode()
        result = 31 * result + adTelemetry.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        result = 31 * result + image.hashCode()
        result = 31 * result + pixelUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsFullBleedImageAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, image=$image, pixelUrls=$pixelUrls)"
    }
}
