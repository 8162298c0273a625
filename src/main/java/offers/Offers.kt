/*
 * Pairs an offer list with a count under the serial name Offers and implements ClipCollection.
 * Both fields are required when decoding, and count is stored as given rather than taken from the
 * list size.
 */
package offers

import app.coupons.ClipCollection
import app.coupons.FullOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serializable list of offers together with a count.
 * @see FullOffer
 */
@Serializable
@SerialName("Offers")
public class Offers(
    override val count: Int,
    @SerialName("offers")
    override val items: List<FullOffer>,
) : ClipCollection {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Offers) return false
        if (count != other.count) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Count seeds the hash, then the list hash is folded in with multiplier 31.
        var result = count
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "KxsSwiftlyOffers(count=$count, offers=$items)"
    }
}
