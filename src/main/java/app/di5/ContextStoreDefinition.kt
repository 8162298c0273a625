/*
 * Koin definition that produces a PrepStatus through createLocationPolicy, with its argument
 * resolved from the scope by inferred type.
 */
package app.di5

import app.platform.createLocationPolicy
import store.repository.PrepStatus
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val contextStoreDefinition: Function2<Scope, ParametersHolder, PrepStatus> = { scope, _ ->
    PrepStatus.createLocationPolicy(scope.get())
}
