/*
 * Wraps a decoded Chain in a private field and hands it to callers as StoreResultProvider's
 * storeResult, returned unchanged.
 */
package app.store5

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.caltano.platform.feature.storedirectory.graphql.KxsGraphqlChainConfigurationData")
data class GraphqlChainConfigurationData2(
    private val chain: Chain,
) : StoreResultProvider {

    override val storeResult: Chain
        get() = chain

    override fun toString(): String = "KxsGraphqlChainConfigurationData(chain=$chain)"
}
