package talrotor.graphql

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All fields default to null, so a payload with only data, only error, or only errors still
 * decodes.
 */
@Serializable
@SerialName("com.caltano.bridge.talrotor.graphql.KxsGraphqlTalroTorSearchByProductIdsQueryResponse")
data class KxsGraphqlTalroTorSearchByProductIdsQueryResponse(
    override val data: AdItemsProvider? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : AdUnitProvider
