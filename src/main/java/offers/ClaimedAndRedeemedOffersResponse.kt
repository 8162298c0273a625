/*
 * Wraps one claimed-and-redeemed offers query reply: the decoded data block, a single error string
 * and a list of GraphQL errors. These come from the keys data, error and errors and land in the
 * OfferListEntry properties value, name and items. Any of the three may be null, so callers check
 * each before use.
 */
package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlClaimedAndRedeemedOffersQueryResponse")
public class ClaimedAndRedeemedOffersResponse(
    @SerialName("data")
    override val `value`: ClaimedAndRedeemedOffersData? = null,
    @SerialName("error")
    override val name: String? = null,
    @SerialName("errors")
    override val items: List<GraphqlError>? = null,
) : OfferListEntry {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ClaimedAndRedeemedOffersResponse) return false
        if (value != other.value) return false
        if (name != other.name) return false
        if (items != other.items) return false
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31, and a null field adds 0.
        var result = value?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (items?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KxsGraphqlClaimedAndRedeemedOffersQueryResponse(data=$value, error=$name, errors=$items)"
    }
}
