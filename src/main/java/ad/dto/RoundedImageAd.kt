/*
 * Holds one serializable image ad whose constructor fields use short wire keys and reach the
 * VideoAd interface through getters that each return one private field. Equality, hashing and the
 * string form are hand-written over the same nine values and leave the rounded flag out.
 */
package ad.dto

import dto.KxsAdTelemetry
import app.ads5.VideoAd
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The adTelemetry default reads adId and adInstanceId, so both must stay declared before it; a
 * missing adTelemetry key on decode falls back to this default.
 */
@Serializable
@SerialName("RoundedImageAdDTO")
public class RoundedImageAd public constructor(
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
    private val image: ImageAsset,
    private val pixelUrls: List<String> = emptyList(),
) : VideoAd {
    /**
     * Body property, so callers cannot pass it; it starts true unless decoding sets it from
     * isRounded.
     */
    @SerialName("isRounded")
    private val rounded: Boolean = true

    /**
     * The getters rename fields, e.g. clickUrl returns adInstanceId and count returns
     * heightInPoints.
     */
    public override val clickUrl: String get() = this.adInstanceId

    public override val creativeInfo: KxsAdTelemetry get() = this.adTelemetry

    public override val kind: String get() = this.placementId

    public override val headline: String get() = this.version

    public override val count: Int get() = this.heightInPoints

    public override val size: Int get() = this.widthInPoints

    public override val media: ImageAsset get() = this.image

    public override val isPlayable: Boolean get() = this.rounded

    public override val tags: List<String> get() = this.pixelUrls


    /**
     * Compares the nine getter values; isPlayable is not compared, so ads differing only in that
     * flag are equal.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RoundedImageAd) return false
        if (adId != other.adId) return false
        if (clickUrl != other.clickUrl) return false
        if (creativeInfo != other.creativeInfo) return false
        if (kind != other.kind) return false
        if (headline != other.headline) return false
        if (count != other.count) return false
        if (size != other.size) return false
        if (media != other.media) return false
        if (tags != other.tags) return false
        return true
    }

    /**
     * Uses the same values and order as equals; for adId hash 1 and clickUrl hash 2 the second
     * step gives 33.
     */
    public override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + clickUrl.hashCode()
        result = 31 * result + creativeInfo.hashCode()
        result = 31 * result + kind.hashCode()
        result = 31 * result + headline.hashCode()
        result = 31 * result + count
        result = 31 * result + size
        result = 31 * result + media.hashCode()
        result = 31 * result + tags.hashCode()
        return result
    }

    /**
     * Prints the getter values under the constructor parameter names.
     */
    public override fun toString(): String =
        "KxsRoundedImageAd(adId=$adId, adInstanceId=$clickUrl, adTelemetry=$creativeInfo, placementId=$kind, version=$headline, heightInPoints=$count, widthInPoints=$size, image=$media, pixelUrls=$tags)"
}
