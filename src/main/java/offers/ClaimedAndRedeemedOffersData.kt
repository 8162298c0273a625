/*
 * Holds the two offer lists from the data part of a claimed-and-redeemed offers reply. It maps the
 * keys claimedOffers and redeemedOffers onto the Grouping properties items and extras, and each is
 * null when its key is absent.
 */
package offers

import app.coupons.FullOffer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlClaimedAndRedeemedOffersResponseData")
public class ClaimedAndRedeemedOffersData(
    @SerialName("claimedOffers")
    override val items: List<FullOffer>? = null,
    @SerialName("redeemedOffers")
    override val extras: List<FullOffer>? = null,
) : Grouping {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClaimedAndRedeemedOffersData) return false
        return items == other.items && extras == other.extras
    }

    override fun hashCode(): Int {
        // A null list hashes as 0, so an instance with both lists null hashes to 0.
        return 31 * (items?.hashCode() ?: 0) + (extras?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "KxsGraphqlClaimedAndRedeemedOffersResponseData(" +
                "claimedOffers=$items, redeemedOffers=$extras)"
    }
}
