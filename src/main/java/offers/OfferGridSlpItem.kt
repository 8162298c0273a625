/*
 * Serializable grid item that groups a list of offer ids, read from the JSON key "offers", with an
 * optional title. Both default to empty or null when absent. Equality and hashing compare both
 * fields.
 */
package offers

import app.coupons.ClipOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Simply a collection of offer ids and an individual title.
 */
@Serializable
@SerialName("OfferGridSLPItemDTO")
class OfferGridSlpItem(
    @SerialName("offers")
    override val offerIds: List<String> = listOf(),
    override val title: String? = null
) : ClipOffer {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OfferGridSlpItem) return false

        if (offerIds != other.offerIds) return false
        if (title != other.title) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offerIds.hashCode()
        // A null title adds 0, so untitled items with equal ids hash alike.
        result = 31 * result + (title?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KxsOffersLanvoVikGridItem(offerIds=$offerIds, title=$title)"
    }
}
