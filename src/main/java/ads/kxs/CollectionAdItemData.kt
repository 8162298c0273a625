/*
 * Placement record for one collection item that maps serialized keys onto PlacementData
 * properties. The getters pass the constructor values through unchanged, and equals, hashCode and
 * toString read the same four values, so equal objects always share a hash.
 */
package ads.kxs

import ads2.PlacementData
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.framework.ads.data.kxs.KtCollectionAdItemData")
internal class CollectionAdItemData(
    @SerialName("adRef")
    private val adRef: String?,
    @SerialName("id")
    private val id: String,
    @SerialName("height")
    private val heightInPoints: Int,
    @SerialName("width")
    private val widthInPoints: Int
) : PlacementData {
    override val designHeight: Int
        get() = heightInPoints

    override val designWidth: Int
        get() = widthInPoints
    override val adUnitId: String?
        get() = adRef

    override val placementId: String
        get() = id

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CollectionAdItemData) return false

        if (adUnitId != other.adUnitId) return false
        if (placementId != other.placementId) return false
        if (designWidth != other.designWidth) return false

        return designHeight == other.designHeight
    }

    override fun hashCode(): Int {
        // A null adRef hashes as 0, which matches equals, where two null references compare equal.
        var result = (adRef?.hashCode() ?: 0)
        result = 31 * result + id.hashCode()
        // Height is folded in before width, while equals checks width first. The order of checks
        // in equals does not change its result, but reordering these lines would change every hash
        // value.
        result = 31 * result + heightInPoints
        result = 31 * result + widthInPoints
        return result
    }

    override fun toString() =
        "KtCollectionAdItemData(adRef=${adUnitId}, id=$placementId, heightInPoints=${designHeight}, widthInPoints=${designWidth})"
}
