package app.store5

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload lacking data, error or errors still decodes, unlike
 * ChainConfigResponse.
 */
@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlNearbyStoresQueryResponse")
data class NearbyStoresResponse(
    val data: NearbyStoresData? = null,
    val error: String? = null,
    val errors: List<GraphqlError>? = null
) : StoreHoursDailyList {
    // Node's members: value is data, name the error text and items the errors list.
    override val value get() = data

    override val name get() = error

    override val items get() = errors

    // The string form uses the serial type name, not the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlNearbyStoresQueryResponse(data=$data, error=$error, errors=$errors)"
    }
}
