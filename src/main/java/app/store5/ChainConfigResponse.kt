package app.store5

import app.container.GraphqlError
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults: with default Json settings, the data, error and errors keys must all be present,
 * even when null.
 */
@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlChainConfigurationQueryResponse")
data class ChainConfigResponse(
    override val data: GraphqlChainConfigurationData2?,
    override val error: String?,
    override val errors: List<GraphqlError>?
) : StoreResult {
    // The string form uses the serial type name, not the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlChainConfigurationQueryResponse(data=$data, error=$error, errors=$errors)"
    }
}
