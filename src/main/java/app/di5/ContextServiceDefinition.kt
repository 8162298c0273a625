/*
 * Constructs ChainRepository directly from two constructor arguments, each resolved by type from
 * the current scope.
 */
package app.di5

import app.account3.ChainRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val ContextServiceDefinition: Scope.(ParametersHolder) -> ChainRepository = {
    ChainRepository(get(), get())
}
