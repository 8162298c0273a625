/*
 * Serializable list of placements with an optional anchor reference, presented as an AdSet.
 */
package ad.dto

import app.ads5.AdSet
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("AdRefList")
class AdRefList(
    private val adList: List<PlacementWrapper>,
    private val adRef: String?
) : AdSet {
    /**
     * A null adRef reads as an empty string, so a list with a null adRef and one with "" are equal
     * and hash alike.
     */
    override val anchorId: String get() = adRef.orEmpty()
    override val placements: List<PlacementWrapper> get() = adList

    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is AdRefList -> false
        placements != other.placements -> false
        anchorId != other.anchorId -> false
        else -> true
    }

    /**
     * Combines the same two values that equals compares, so equal instances share a hash.
     */
    override fun hashCode(): Int {
        var result = placements.hashCode()
        result = 31 * result + (anchorId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "KxsAdRefList(adList=${placements}, adRef=${anchorId})"
}
