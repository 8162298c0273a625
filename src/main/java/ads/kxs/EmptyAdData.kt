/*
 * Serializable ad record that holds identifiers, a type, a version string and a design size,
 * exposed through the Ad interface. Two private values are reached only through renamed getters:
 * the impression id as slotName and the version as source. All six values take part in equals,
 * hashCode and toString, so records that differ in any one of them are unequal.
 */
package ads.kxs

import ads2.Ad
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtEmptyAdData")
internal class EmptyAdData(
    @SerialName("aid")
    override val adId: String,
    @SerialName("aiid")
    private val adImpressionId: String,
    @SerialName("type")
    override val type: String,
    @SerialName("version")
    private val version: String,
    @SerialName("height")
    private val heightInPoints: Int,
    @SerialName("width")
    private val widthInPoints: Int
) : Ad {
    override val slotName: String
        get() = adImpressionId

    override val source: String
        get() = version

    override val designHeight: Int
        get() = heightInPoints


    override val designWidth: Int
        get() = widthInPoints

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyAdData) return false

        if (adId != other.adId) return false
        if (slotName != other.slotName) return false
        if (type != other.type) return false
        if (source != other.source) return false
        if (designWidth != other.designWidth) return false

        return designHeight == other.designHeight
    }

    /**
     * The hash folds all six values with multiplier 31 in a fixed order. Width comes last, so two
     * records that differ only in width have hashes that differ by exactly the width difference.
     */
    override fun hashCode(): Int {
        var result = adId.hashCode()
        result = 31 * result + slotName.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + designHeight
        result = 31 * result + designWidth
        return result
    }

    override fun toString() =
        "KtEmptyAdData(adId=$adId, adImpressionId=$slotName, type=$type, version=$source, heightInPoints=$designHeight, widthInPoints=$designWidth)"
}
