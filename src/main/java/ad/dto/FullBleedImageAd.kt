/*
 * Holds a decoded image ad and exposes it as a VideoAd by returning constructor fields from each
 * interface property, with media returning the ImageAsset. kotlinx.serialization reads fields
 * under short keys such as aid and pid, and uses the defaults for adTelemetry and pixelUrls when
 * input omits them. Equality, hashing and the text form are written by hand over the nine
 * constructor fields, and they leave out the isRounded flag.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.VideoAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * ImageAdDTO is the name recorded for this class when it is encoded polymorphically.
 */
@Serializable
@SerialName("ImageAdDTO")
internal class FullBleedImageAd(
    @SerialName("aid") override val adId: String,
    @SerialName("aiid") val adInstanceId: String,
    val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid") val placementId: String,
    val version: String,
    @SerialName("height") val heightInPoints: Int,
    @SerialName("width") val widthInPoints: Int,
    val image: ImageAsset,
    val pixelUrls: List<String> = emptyList()
) : VideoAd {
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls
    override val media: ImageAsset get() = image


    /**
     * isRounded starts false and can only be set inside this class, and isPlayable returns it.
     */
    var isRounded: Boolean = false
        private set
    override val isPlayable: Boolean get() = isRounded

    /**
     * Two ads that differ only in isRounded compare equal here and hash alike.
     */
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

    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + adInstanceId.hashCode()
        result = 31 * result + adTelemetry.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        // The image hash depends on ImageAsset's own hashCode, and Int overflow wraps silently.
        result = 31 * result + image.hashCode()
        result = 31 * result + pixelUrls.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsFullBleedImageAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, image=$image, pixelUrls=$pixelUrls)"
    }
}
