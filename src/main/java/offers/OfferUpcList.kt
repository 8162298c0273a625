/*
 * Describes a UPC list attached to an offer, decoded under the serial name UPCList into the
 * RedemptionInfo properties maxUses, isStackable, limit and restrictions. Only buyQuantity is
 * optional; the other three keys must be present or decoding fails. toString prints the serialized
 * key names, not the property names.
 */
package offers

import app.coupons.RedemptionInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UPCList")
public class OfferUpcList(
    @SerialName("buyQuantity")
    override val maxUses: Int? = null,
    @SerialName("externalIds")
    override val isStackable: Boolean,
    @SerialName("size")
    override val limit: Int,
    @SerialName("upcs")
    override val restrictions: List<String>,
) : RedemptionInfo {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferUpcList) return false
        if (maxUses != other.maxUses) return false
        if (isStackable != other.isStackable) return false
        if (limit != other.limit) return false
        if (restrictions != other.restrictions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = maxUses ?: 0
        // The Boolean adds 1 or 0, so with maxUses null and isStackable true the running value is
        // 31 * 0 + 1 = 1.
        result = 31 * result + (if (isStackable) 1 else 0)
        result = 31 * result + limit
        result = 31 * result + restrictions.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsSwiftlyOfferUPCList(" +
                "buyQuantity=$maxUses, " +
                "externalIds=$isStackable, " +
                "size=$limit, " +
                "upcs=$restrictions)"
    }
}
