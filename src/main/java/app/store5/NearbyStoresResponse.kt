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
    override val data: NearbyStoresData? = null,
    override val error: String? = null,
    override val errors: List<GraphqlError>? = null
) : StoreHoursDailyList {
    // The string form uses the serial type name, not the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlNearbyStoresQueryResponse(data=$data, error=$error, errors=$errors)"
    }
}
