/*
 * Decodes a search-by-product-ids response and exposes its optional data and errors under
 * AdUnitProvider names.
 */
package talrotor.graphql

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.bridge.talrotor.graphql.KxsGraphqlTalroTorSearchByProductIdsQueryResponse")
data class KxsGraphqlTalroTorSearchByProductIdsQueryResponse(
    val data: AdItemsProvider? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null,
) : AdUnitProvider {
    /**
     * Each getter passes its field through unchanged, so a null data, error or errors gives a null
     * value, name or items.
     */
    override val value get() = data
    override val name get() = error
    override val items get() = errors
}
