/*
 * Holds a deserialized GraphQL offers-list reply. It exposes the reply's data, error message and
 * error list through OfferParametersBase as value, name and items, and each field is null when
 * absent.
 */
package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlOffersListQueryResponse")
data class GraphqlOffersListQueryResponse(
    val data: ElementsHolder? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null,
) : OfferParametersBase {
    override val value: ElementsHolder? get() = data
    override val items: List<GraphqlError>? get() = errors
    override val name: String? get() = error
}
