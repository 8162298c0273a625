/*
 * Koin definition that provides the flyer.data FlyerStoreDataSource as an in-memory store, built
 * with one dependency resolved from the scope.
 */
package app.di5

import flyer.data.FlyerStoreDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val profileAdapterDefinition: Function2<Scope, ParametersHolder, FlyerStoreDataSource> =
    { scope, _ ->
        FlyerStoreDataSource.createInMemoryStore(scope.get())
    }
