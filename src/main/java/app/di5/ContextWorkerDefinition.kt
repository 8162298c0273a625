/*
 * Koin definition that returns buildUserFocusConfig's result as a DestinationResolver, with the
 * argument resolved from the scope by type.
 */
package app.di5

import app.account3.buildUserFocusConfig
import app.store.presentation.DestinationResolver
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val contextWorkerDefinition: Function2<Scope, ParametersHolder, DestinationResolver> = { scope, _ ->
    buildUserFocusConfig(scope.get())
}
