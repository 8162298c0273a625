/*
 * Holds one serializable carousel ad whose constructor fields use short wire keys; each RewardedAd
 * getter returns one private field, with the page list surfaced as slots and the rounded flag as
 * isRewarded. Equality, hashing and the string form are hand-written over nine values and skip
 * that flag.
 */
package ad.dto

import dto.KxsCarouselAdPage
import dto.KxsAdTelemetry
import app.ads5.RewardedAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The adTelemetry default is built from adId and adInstanceId with an empty list, so those two
 * must be declared before it; decoding without that key uses this default.
 */
@Serializable
@SerialName("RoundedImageCarouselAdDTO")
public class RoundedImageCarouselAd public constructor(
    @SerialName("aid")
    override public val adId: String,
    @SerialName("aiid")
    private val adInstanceId: String,
    private val adTelemetry: KxsAdTelemetry = KxsAdTelemetry(adId, adInstanceId, emptyList()),
    @SerialName("pid")
    private val placementId: String,
    private val version: String,
    @SerialName("height")
    private val heightInPoints: Int,
    @SerialName("width")
    private val widthInPoints: Int,
    private val carouselPages: List<KxsCarouselAdPage>,
    private val pixelUrls: List<String> = emptyList(),
) : RewardedAd {
    /**
     * Not a constructor parameter, so it stays true unless decoding sets it from isRounded;
     * isRewarded reports it.
     */
    @SerialName("isRounded")
    private val rounded: Boolean = true

    public override val clickUrl: String get() = this.adInstanceId

    public override val creativeInfo: KxsAdTelemetry get() = this.adTelemetry

    public override val kind: String get() = this.placementId

    public override val headline: String get() = this.version

    public override val count: Int get() = this.heightInPoints

    public override val size: Int get() = this.widthInPoints

    /**
     * Returns the stored page list; equals below compares pages element by element, in order.
     */
    public override val slots: List<KxsCarouselAdPage> get() = this.carouselPages

    public override val isRewarded: Boolean get() = this.rounded

    public override val tags: List<String> get() = this.pixelUrls


    /**
     * isRewarded is not compared, so ads differing only in that flag are equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundedImageCarouselAd) return false
        if (adId != other.adId) return false
        if (clickUrl != other.clickUrl) return false
        if (creativeInfo != other.creativeInfo) return false
        if (kind != other.kind) return false
        if (headline != other.headline) return false
        if (count != other.count) return false
        if (size != other.size) return false
        if (slots != other.slots) return false
        if (tags != other.tags) return false
        return true
    }

    /**
     * Uses the same fields and order as equals; count and size are added as raw Ints, and overflow
     * wraps.
     */
    public override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + clickUrl.hashCode()
        result = 31 * result + creativeInfo.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + headline.hashCode()
        result = 31 * result + count
        result = 31 * result + size
        result = 31 * result + slots.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    /**
     * Prints the getter values under the constructor names and omits rounded.
     */
    public override fun toString(): String =
        "KxsRoundedImageCarouselAd(adId=$adId, adInstanceId=$clickUrl, adTelemetry=$creativeInfo, placementId=$kind, version=$headline, heightInPoints=$count, widthInPoints=$size, carouselPages=$slots, pixelUrls=$tags)"
}
