package offers

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This serial name must match the type tag in incoming payloads; every field defaults to null, so
 * missing keys still decode.
 */
@Serializable
@SerialName("com.caltano.platform.feature.offers.graphql.KxsGraphqlOffersListQueryResponse")
data class GraphqlOffersListQueryResponse(
    override val data: OfferParams? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null,
) : Response
