/*
 * Serializable barcode query response. Its data, error and errors fields all default to null and
 * are exposed as HasAdsContent's value, name and items.
 */
package talrotor.graphql

import app.container.GraphqlError
import kotlinx.serialization.Serializable

@Serializable
data class KxsGraphqlOffersAndProductByBarcodeQueryResponse(

    val data: AdsSlot? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null

) : HasAdsContent {
    override val value get() = data
    override val name get() = error
    override val items get() = errors
}
