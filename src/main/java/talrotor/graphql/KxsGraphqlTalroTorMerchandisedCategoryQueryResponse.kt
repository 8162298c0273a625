/*
 * Wraps a merchandised-category query response as nullable data, error text and a GraphQL error
 * list, each null when absent.
 */
package talrotor.graphql

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName sets the serialized type name apart from this package.
 */
@Serializable
@SerialName("com.example.bridge.talrotor.graphql.KxsGraphqlTalroTorMerchandisedCategoryQueryResponse")
data class KxsGraphqlTalroTorMerchandisedCategoryQueryResponse(
    override val data: MerchandisedCategoryResponseData? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : AdsSlotProvider
