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
    val data: GraphqlChainConfigurationData2?,
    val error: String?,
    val errors: List<GraphqlError>?
) : StoreResult {
    // Node's members: value is data, name the error text and items the errors list.
    override val value get() = data

    override val name get() = error

    override val items get() = errors

    // The string form uses the serial type name, not the Kotlin class name.
    override fun toString(): String {
        return "KxsGraphqlChainConfigurationQueryResponse(data=$data, error=$error, errors=$errors)"
    }
}
