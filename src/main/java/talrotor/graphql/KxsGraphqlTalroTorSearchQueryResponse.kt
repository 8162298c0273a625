/*
 * Deserializable GraphQL search response adapted to AdGroupProvider: value returns the data
 * payload, name the single error string and items the GraphQL error list, all defaulting to null.
 */
package talrotor.graphql

import app.container.GraphqlError
import kotlinx.serialization.Serializable

@Serializable
data class KxsGraphqlTalroTorSearchQueryResponse(
    private val data: KxsGraphqlTalroTorSearchResponseData? = null,
    private val error: String? = null,
    private val errors: List<GraphqlError>? = null,
) : AdGroupProvider {

    override val value: KxsGraphqlTalroTorSearchResponseData? get() = data

    override val name: String? get() = error

    override val items: List<GraphqlError>? get() = errors
}
