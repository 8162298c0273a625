/*
 * Holds a serializable carousel ad record whose short wire names (aid, aiid, pid, height, width)
 * map onto descriptive Kotlin fields, and RewardedAd reads it through its own property names. When
 * telemetry is absent on input, a KxsAdTelemetry is built from adId, adInstanceId and an empty
 * list. When pixelUrls is absent, it defaults to empty. Equality, hashing and toString cover the
 * nine constructor fields. The mutable isRounded flag stays outside all three and backs
 * isRewarded.
 */
package ad.dto

import dto.KxsCarouselAdPage
import dto.KxsAdTelemetry
import app.ads5.RewardedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ImageCarouselAdDTO")
internal class ImageCarouselAd(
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
    val carouselPages: List<KxsCarouselAdPage>,
    val pixelUrls: List<String> = emptyList(),
) : RewardedAd {
    /**
     * Each override forwards to a constructor field under another name: clickUrl returns
     * adInstanceId, kind returns placementId, headline returns version, count returns
     * heightInPoints and size returns widthInPoints.
     */
    override val clickUrl: String get() = adInstanceId
    override val creativeInfo: KxsAdTelemetry get() = adTelemetry
    override val kind: String get() = placementId
    override val headline: String get() = version
    override val count: Int get() = heightInPoints
    override val size: Int get() = widthInPoints
    override val tags: List<String> get() = pixelUrls
    override val slots: List<KxsCarouselAdPage> get() = carouselPages

    // Not part of equals, hashCode or toString.
    var isRounded: Boolean = false
    /**
     * The value comes from the mutable isRounded flag, so it can change after construction.
     * Flipping it leaves equals and hashCode unchanged, so an ad stored in a hash set or used as a
     * map key can still be found.
     */
    override val isRewarded: Boolean get() = isRounded

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageCarouselAd) return false

        if (adId != other.adId) return false
        if (adInstanceId != other.adInstanceId) return false
        if (adTelemetry != other.adTelemetry) return false
        if (placementId != other.placementId) return false
        if (version != other.version) return false
        if (heightInPoints != other.heightInPoints) return false
        if (widthInPoints != other.widthInPoints) return false
        if (carouselPages != other.carouselPages) return false
        if (pixelUrls != other.pixelUrls) return false

        return true
    }

    /**
     * Folds the same nine fields that equals compares, in declaration order, using multiplier 31.
     * The two Int dimensions are added as their own values.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + adInstanceId.hashCode()
        result = 31 * result + adTelemetry.hashCode()
        result = 31 * result + placementId.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        result = 31 * result + carouselPages.hashCode()
        result = 31 * result + pixelUrls.hashCode()
        return result
    }

    /**
     * The label printed here is neither the class name nor the serial name.
     */
    override fun toString(): String {
        return "KxsFullBleedImageCarouselAd(adId=$adId, adInstanceId=$adInstanceId, adTelemetry=$adTelemetry, placementId=$placementId, version=$version, heightInPoints=$heightInPoints, widthInPoints=$widthInPoints, carouselPages=$carouselPages, pixelUrls=$pixelUrls)"
    }

    companion object
}
