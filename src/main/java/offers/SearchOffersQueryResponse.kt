/*
 * Wraps a search-offers GraphQL reply, with optional data, a single error string and a GraphQL
 * error list, and exposes them through OfferHandler as value, name and items.
 */
package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlSearchOffersQueryResponse")
data class SearchOffersQueryResponse(val data: SearchOffersResponse? = null, val error: String? = null, val errors: List<GraphqlError>? = null) : OfferHandler {
    override val value: SearchOffersResponse? get() = data
    override val items: List<GraphqlError>? get() = errors
    override val name: String? get() = error
    /**
     * Prints the serial type name instead of the Kotlin class name.
     */
    override fun toString(): String = "KxsGraphqlSearchOffersQueryResponse(data=" + data + ", error=" + error + ", errors=" + errors + ")"
}
