/*
 * Builds the chain configuration store through createChainCache, handing it a preference name and
 * a pair of JSON converters. Each converter makes a new generated Moshi adapter from a scope
 * lookup, then casts between the adapter's GraphQL data class and ChainConfig.
 */
package app.di5

import android.content.Context
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationData
import com.caltano.feature.storedirectory.data.graphql.moshi.GraphqlChainConfigurationDataJsonAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.platform.createChainCache
import store.repository.ChainConfigService
import app.store2.ChainConfig

object ChainConfigDataSourceFactory {
    /**
     * Both converters rely on casts. A null result from fromJson, or a ChainConfig that is not
     * GraphqlChainConfigurationData, makes the cast throw. The scope is read inside the lambdas,
     * so it is read on every conversion.
     */
    fun create(scope: Scope, parameters: ParametersHolder): ChainConfigService.ChainConfigStore {
        // The chain configuration is stored as the JSON of its GraphQL data class
        return ChainConfigService.createChainCache(
            scope.get<Context>(),
            sharedPreferenceName = "ChainConfigDataSource",
            deserializeChainConfig = { s: String ->
                GraphqlChainConfigurationDataJsonAdapter(scope.get()).fromJson(s) as ChainConfig
            },
            serializeChainConfig = { data: ChainConfig ->
                GraphqlChainConfigurationDataJsonAdapter(scope.get()).toJson(data as GraphqlChainConfigurationData)
            }
        )
    }
}
