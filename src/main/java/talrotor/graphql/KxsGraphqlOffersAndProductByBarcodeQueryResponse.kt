package talrotor.graphql

import app.container.GraphqlError
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the response decode as null.
 */
@Serializable
data class KxsGraphqlOffersAndProductByBarcodeQueryResponse(

    override val data: AdsSlot? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null

) : HasAdsContent
