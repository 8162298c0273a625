/*
 * Answers ConfigFetcher requests with whatever the ChainRepository binding yields, so
 * ConfigFetcher has no construction of its own.
 */
package app.di5

import app.account3.ChainRepository
import app.config.ConfigFetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ConfigFactoryDefinition: Scope.(ParametersHolder) -> ConfigFetcher = {
    get<ChainRepository>()
}
