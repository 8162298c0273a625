/*
 * Koin definition that adapts the flyer.data FlyerStoreDataSource into the app.flyer2
 * FlyerStoreDataSource type.
 */
package app.di5

import app.flyer2.FlyerStoreDataSource
import app.flyer2.toFlyerStoreDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Definition parameters are ignored.
 */
internal val adapterFactoryDefinition: Function2<Scope, ParametersHolder, FlyerStoreDataSource> =
    { scope, _ ->
        scope.get<flyer.data.FlyerStoreDataSource>().toFlyerStoreDataSource()
    }
