package app.di5

import app.flyer2.FlyerStoreDataSource
import app.flyer2.toFlyerStoreDataSource

/**
 * This is app.flyer2.FlyerStoreDataSource, separate from flyer.data's type in
 * ProfileAdapterDefinition.
 */
internal val adapterFactoryDefinition: Function2<u40.a_2, r40.a_2, FlyerStoreDataSource> =
    { scope, _ ->
        toFlyerStoreDataSource(scope.get())
    }
