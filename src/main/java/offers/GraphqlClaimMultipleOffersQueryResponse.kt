package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response that carries only data, error or errors still
 * decodes.
 */
@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlClaimMultipleOffersQueryResponse")
data class KxsGraphqlClaimMultipleOffersQueryResponse(
    override val data: Map<String, String>? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : GraphqlClaimMultipleOffersResponse
